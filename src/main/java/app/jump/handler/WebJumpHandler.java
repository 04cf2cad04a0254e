/*
 * Handles type 2 jumps by routing the link, with its parameters appended, through the Router with
 * no callbacks, and always reports success.
 */
package app.jump.handler;

import app.jump.JumpDispatcher;
import app.router.Router;

public class WebJumpHandler extends JumpHandler {
    public WebJumpHandler() {
        setType(2);
    }

    @Override
    public boolean handle(JumpRequest request) {

        String targetUrl = JumpDispatcher.appendParams(request.config.getLink(),request.config.getParameter());
        Router.from(request.context).route(targetUrl).start();
        return true;
    }

}

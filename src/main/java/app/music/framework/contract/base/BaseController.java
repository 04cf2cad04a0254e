package app.music.framework.contract.base;

/**
 * The route interceptor contract as RouteTypes names it.
 */
public interface BaseController extends app.main.router.request.chain.BaseController {
}

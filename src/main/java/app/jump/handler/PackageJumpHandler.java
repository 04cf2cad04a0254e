package app.jump.handler;

import com.dalsaria.dbmusic.model.bean.JumpConfig;

import app.util.ConfigManager;

/**
 * Handles type 3 jumps by opening config.getPackageName().
 */
public class PackageJumpHandler extends JumpHandler {
    public PackageJumpHandler() {
        setType(3);
    }

    @Override
    public boolean handle(JumpRequest request) {

        JumpConfig config = request.config;


        // Any exception is dropped, and the request still counts as handled.
        try{
            ConfigManager.openPackage(config.getPackageName());
        }catch (Exception e){
        }
        return true;
    }
}

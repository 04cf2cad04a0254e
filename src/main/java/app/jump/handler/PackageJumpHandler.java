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


        // If the package is missing or cannot be opened, the request is not counted as handled.
        try{
            return ConfigManager.openPackage(config.getPackageName());
        }catch (Exception e){
            return false;
        }
    }
}

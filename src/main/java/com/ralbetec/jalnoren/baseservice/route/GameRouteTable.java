/*
 * Registers four handlers under the "game" route namespace and implements them, each turning a
 * BBRouteRequest into a BBRouteResponse built by BBRoute helpers. initRouteTable must run before
 * any of these actions can be reached through BBRoute. openH5Game reads its parameters with
 * defaults, rejects a request that has neither a program id nor a url, and checks that the web
 * game module is enabled. It then copies the values into a WebGameConfigBean and hands it to
 * BizWebGame.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;
import com.ralbetec.jalnoren.baseservice.bean.WebGameConfigBean;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizWebGame;

public class GameRouteTable {
    /**
     * Every action here goes under the "game" namespace, so a caller addresses it by that
     * namespace plus the action name.
     */
    private static void addAction(String action, BBRouteFunction function) {
        BBRoute.addAction("game", action, function);
    }

    public static void initRouteTable() {
        addAction("isDebug", GameRouteTable::isDebug);

        addAction("openH5Game", GameRouteTable::openH5Game);

        addAction("isSupportWebGl", GameRouteTable::isSupportWebGl);

        addAction("showExitGameDialog", GameRouteTable::showExitGameDialog);
    }

    public static BBRouteResponse isDebug(BBRouteRequest request) {
        // A flag that was never stored reads as false.
        boolean isDebug = DefaultSpUtil.getInstance().getBoolean("BBGameDebugMode", false);
        return BBRoute.getRequestSuccess(isDebug);
    }

    public static BBRouteResponse openH5Game(BBRouteRequest request) {
        BBRouteResponse response;
        String gameId = request.getStringParam("programId", "");
        String gameName = request.getStringParam("name", "");
        // A request without an orientation opens in landscape.
        String orientation = request.getStringParam("orientation", "landscape");
        String appId = request.getStringParam("appId", "");
        String appversion = request.getStringParam("appVersion", "");
        String url = request.getStringParam("url", "");
        // Either identifier is enough: programId "" with a non-empty url goes on, and only both
        // empty gives a parameter error.
        if (TextUtils.isEmpty(gameId) && TextUtils.isEmpty(url)) {
            response = BBRoute.getRequestParamError("");
        } else {
            boolean isSupportWebGame = BizWebGame.getInstance().isModuleEnable();
            // The failure message says the WebGame feature is not supported.
            if (!isSupportWebGame) {
                response = BBRoute.getRequestFailed("不支持WebGame功能");
            } else {
                WebGameConfigBean config = new WebGameConfigBean();
                config.gameId = gameId;
                config.gameName = gameName;
                config.orientation = orientation;
                config.appId = appId;
                config.appVersion = appversion;
                config.path = url;
                // openGame returns nothing that is checked, so success is reported once the call
                // returns.
                BizWebGame.getInstance().openGame(config);
                response = BBRoute.getRequestSuccess();
            }
        }
        return response;
    }

    public static BBRouteResponse isSupportWebGl(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(BizWebGame.getInstance().isSupportWebGl());
    }


    public static BBRouteResponse showExitGameDialog(BBRouteRequest request) {
        // Calls EngineManager.onGameExit and reports success without reading the request.
        EngineManager.onGameExit();
        return BBRoute.getRequestSuccess();
    }
}

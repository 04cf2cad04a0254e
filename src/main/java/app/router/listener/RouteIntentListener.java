package app.router.listener;

import android.content.Intent;

import app.router.RouteRequest;

/**
 * When set on a request, receives the finished intent instead of the router starting it.
 */
public interface RouteIntentListener {

    void onIntent(RouteRequest routeRequest, Intent intent);
}

package app.router.core.config;

import app.router.core.RouterMapping;

/**
 * Supplies one route table to RouterRegistry.registerTable.
 */
public abstract class BaseRouterConfig {

    public abstract RouterMapping createMapping();
}

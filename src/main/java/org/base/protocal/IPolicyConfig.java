package org.base.protocal;

/**
 * Host-app settings and the cancel callback, stored by ProtoclApi.init.
 */
public interface IPolicyConfig {
    boolean needService();
    String getUsName();
    String getUsEmail();
    String getUsQQ();
    void onCancelAuth();
}

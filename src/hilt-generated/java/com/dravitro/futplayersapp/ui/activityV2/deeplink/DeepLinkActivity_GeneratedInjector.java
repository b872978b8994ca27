/*
 * Declares one method that takes a DeepLinkActivity to inject its dependencies.
 */
package com.dravitro.futplayersapp.ui.activityV2.deeplink;

public interface DeepLinkActivity_GeneratedInjector {
  void injectDeepLinkActivity(DeepLinkActivity deepLinkActivity);
}

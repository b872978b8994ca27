/*
 * Registers NotificationViewModel with Hilt through two Dagger modules: BindsModule maps the view
 * model under its fully qualified class name, and KeyModule contributes that same name to a string
 * set. Both literals must match exactly, or the key set and the map entry drift apart.
 */
package com.dravitro.futplayersapp.ui.viewmodel.notification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotificationViewModel_HiltModules {
  private NotificationViewModel_HiltModules() {
  }

  @Module
  @SuppressWarnings("deprecation")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dravitro.futplayersapp.ui.viewmodel.notification.NotificationViewModel")
    public abstract ViewModel binds(NotificationViewModel vm);
  }

  @Module
  @SuppressWarnings("deprecation")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("deprecation")
    public static String provide() {
      return "com.dravitro.futplayersapp.ui.viewmodel.notification.NotificationViewModel";
    }
  }
}

/*
 * Registers DeepLinkViewModel with Hilt through two Dagger modules: BindsModule puts the view
 * model into a ViewModel map keyed by its fully qualified class name, and KeyModule adds that same
 * name to a string set. The two literals must stay identical or the map entry and the key no
 * longer match.
 */
package com.dravitro.futplayersapp.ui.viewmodel.deeplink;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeepLinkViewModel_HiltModules {
  private DeepLinkViewModel_HiltModules() {
  }

  @Module
  @SuppressWarnings("deprecation")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dravitro.futplayersapp.ui.viewmodel.deeplink.DeepLinkViewModel")
    public abstract ViewModel binds(DeepLinkViewModel vm);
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
      return "com.dravitro.futplayersapp.ui.viewmodel.deeplink.DeepLinkViewModel";
    }
  }
}

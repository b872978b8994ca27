/*
 * Registers JoinPublicTeamViewModel with Hilt through two Dagger modules. One binds the view model
 * into a ViewModel map keyed by its fully qualified class name, and the other adds that same name
 * to a set of strings.
 */
package com.dravitro.futplayersapp.ui.viewmodel.team;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class JoinPublicTeamViewModel_HiltModules {
  private JoinPublicTeamViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the string returned by KeyModule.provide exactly, so the set entry and
     * the map entry line up.
     */
    @Binds
    @IntoMap
    @StringKey("com.dravitro.futplayersapp.ui.viewmodel.team.JoinPublicTeamViewModel")
    public abstract ViewModel binds(JoinPublicTeamViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.dravitro.futplayersapp.ui.viewmodel.team.JoinPublicTeamViewModel";
    }
  }
}

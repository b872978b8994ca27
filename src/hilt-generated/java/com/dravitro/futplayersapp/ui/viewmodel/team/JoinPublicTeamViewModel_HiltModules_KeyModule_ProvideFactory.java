/*
 * Exposes KeyModule.provide as a Dagger Factory of String. create always returns one shared
 * instance, and provide rejects a null result through checkNotNullFromProvides.
 */
package com.dravitro.futplayersapp.ui.viewmodel.team;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class JoinPublicTeamViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static JoinPublicTeamViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(JoinPublicTeamViewModel_HiltModules.KeyModule.provide());
  }

  // The JVM initialises this holder on the first call to create, so INSTANCE is built once,
  // lazily, without explicit locking.
  private static final class InstanceHolder {
    private static final JoinPublicTeamViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JoinPublicTeamViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

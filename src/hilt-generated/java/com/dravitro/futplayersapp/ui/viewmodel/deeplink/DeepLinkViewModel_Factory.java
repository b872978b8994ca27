/*
 * Builds DeepLinkViewModel instances for Dagger from one Provider per constructor dependency.
 * get() resolves both providers on each call and hands the results to the static newInstance,
 * which callers can also use directly when they already hold the two use cases; create() only
 * wraps the providers in a new factory.
 */
package com.dravitro.futplayersapp.ui.viewmodel.deeplink;

import com.dravitro.futplayersapp.domain.usecase.player.GetPlayerUseCase;
import com.dravitro.futplayersapp.domain.usecase.team.JoinTeamPlayerInTeamUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeepLinkViewModel_Factory implements Factory<DeepLinkViewModel> {
  private final Provider<GetPlayerUseCase> getPlayerUseCaseProvider;

  private final Provider<JoinTeamPlayerInTeamUseCase> joinTeamPlayerInTeamUseCaseProvider;

  public DeepLinkViewModel_Factory(Provider<GetPlayerUseCase> getPlayerUseCaseProvider,
      Provider<JoinTeamPlayerInTeamUseCase> joinTeamPlayerInTeamUseCaseProvider) {
    this.getPlayerUseCaseProvider = getPlayerUseCaseProvider;
    this.joinTeamPlayerInTeamUseCaseProvider = joinTeamPlayerInTeamUseCaseProvider;
  }

  @Override
  public DeepLinkViewModel get() {
    // Providers are resolved in the constructor's parameter order, player use case first, and each
    // call builds a new view model.
    return newInstance(getPlayerUseCaseProvider.get(), joinTeamPlayerInTeamUseCaseProvider.get());
  }

  public static DeepLinkViewModel_Factory create(
      Provider<GetPlayerUseCase> getPlayerUseCaseProvider,
      Provider<JoinTeamPlayerInTeamUseCase> joinTeamPlayerInTeamUseCaseProvider) {
    return new DeepLinkViewModel_Factory(getPlayerUseCaseProvider, joinTeamPlayerInTeamUseCaseProvider);
  }

  public static DeepLinkViewModel newInstance(GetPlayerUseCase getPlayerUseCase,
      JoinTeamPlayerInTeamUseCase joinTeamPlayerInTeamUseCase) {
    return new DeepLinkViewModel(getPlayerUseCase, joinTeamPlayerInTeamUseCase);
  }
}

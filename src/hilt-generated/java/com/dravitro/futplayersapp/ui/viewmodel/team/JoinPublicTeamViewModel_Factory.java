/*
 * Builds JoinPublicTeamViewModel instances for Dagger. create keeps the three use-case providers
 * in fields, and each get call pulls one value from every provider and passes them to newInstance,
 * which calls the view model constructor directly. newInstance can also be used on its own when
 * the three use cases are already at hand.
 */
package com.dravitro.futplayersapp.ui.viewmodel.team;

import com.dravitro.futplayersapp.domain.usecase.player.GetPlayerUseCase;
import com.dravitro.futplayersapp.domain.usecase.team.GetTeamsUseCase;
import com.dravitro.futplayersapp.domain.usecase.team.JoinTeamPlayerInTeamUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class JoinPublicTeamViewModel_Factory implements Factory<JoinPublicTeamViewModel> {
  private final Provider<GetTeamsUseCase> getTeamsUseCaseProvider;

  private final Provider<GetPlayerUseCase> getPlayerUseCaseProvider;

  private final Provider<JoinTeamPlayerInTeamUseCase> joinTeamPlayerInTeamUseCaseProvider;

  public JoinPublicTeamViewModel_Factory(Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetPlayerUseCase> getPlayerUseCaseProvider,
      Provider<JoinTeamPlayerInTeamUseCase> joinTeamPlayerInTeamUseCaseProvider) {
    this.getTeamsUseCaseProvider = getTeamsUseCaseProvider;
    this.getPlayerUseCaseProvider = getPlayerUseCaseProvider;
    this.joinTeamPlayerInTeamUseCaseProvider = joinTeamPlayerInTeamUseCaseProvider;
  }

  @Override
  public JoinPublicTeamViewModel get() {
    // Providers are resolved on every call, not at construction, so each get returns a new view
    // model built from whatever the providers yield at that moment. The argument order must match
    // the constructor's.
    return newInstance(getTeamsUseCaseProvider.get(), getPlayerUseCaseProvider.get(), joinTeamPlayerInTeamUseCaseProvider.get());
  }

  public static JoinPublicTeamViewModel_Factory create(
      Provider<GetTeamsUseCase> getTeamsUseCaseProvider,
      Provider<GetPlayerUseCase> getPlayerUseCaseProvider,
      Provider<JoinTeamPlayerInTeamUseCase> joinTeamPlayerInTeamUseCaseProvider) {
    // Only wraps the providers; nothing is resolved until get is called.
    return new JoinPublicTeamViewModel_Factory(getTeamsUseCaseProvider, getPlayerUseCaseProvider, joinTeamPlayerInTeamUseCaseProvider);
  }

  public static JoinPublicTeamViewModel newInstance(GetTeamsUseCase gtuc, GetPlayerUseCase gpuc,
      JoinTeamPlayerInTeamUseCase jtpituc) {
    return new JoinPublicTeamViewModel(gtuc, gpuc, jtpituc);
  }
}

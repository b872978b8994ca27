/*
 * Builds NotificationViewModel instances for Dagger from three providers, one per use case the
 * view model's constructor takes. get() resolves all three on every call and passes them to
 * newInstance, which is also the entry point when the dependencies are already in hand. create()
 * only wraps the providers in a new factory and resolves nothing itself.
 */
package com.dravitro.futplayersapp.ui.viewmodel.notification;

import com.dravitro.futplayersapp.domain.usecase.notification.GetNotificationsUseCase;
import com.dravitro.futplayersapp.domain.usecase.notification.PostUpdateStatusForPlayer;
import com.dravitro.futplayersapp.domain.usecase.player.GetPlayerUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  // Supplies the GetNotificationsUseCase, the first constructor argument, despite the singular
  // field name.
  private final Provider<GetNotificationsUseCase> getNotificationUseCaseProvider;

  private final Provider<GetPlayerUseCase> getPlayerUseCaseProvider;

  private final Provider<PostUpdateStatusForPlayer> postUpdateStatusForPlayerProvider;

  public NotificationViewModel_Factory(
      Provider<GetNotificationsUseCase> getNotificationUseCaseProvider,
      Provider<GetPlayerUseCase> getPlayerUseCaseProvider,
      Provider<PostUpdateStatusForPlayer> postUpdateStatusForPlayerProvider) {
    this.getNotificationUseCaseProvider = getNotificationUseCaseProvider;
    this.getPlayerUseCaseProvider = getPlayerUseCaseProvider;
    this.postUpdateStatusForPlayerProvider = postUpdateStatusForPlayerProvider;
  }

  @Override
  public NotificationViewModel get() {
    // Arguments follow the view model's constructor order: notifications, player, then status
    // update; each call yields a fresh view model.
    return newInstance(getNotificationUseCaseProvider.get(), getPlayerUseCaseProvider.get(), postUpdateStatusForPlayerProvider.get());
  }

  public static NotificationViewModel_Factory create(
      Provider<GetNotificationsUseCase> getNotificationUseCaseProvider,
      Provider<GetPlayerUseCase> getPlayerUseCaseProvider,
      Provider<PostUpdateStatusForPlayer> postUpdateStatusForPlayerProvider) {
    return new NotificationViewModel_Factory(getNotificationUseCaseProvider, getPlayerUseCaseProvider, postUpdateStatusForPlayerProvider);
  }

  public static NotificationViewModel newInstance(GetNotificationsUseCase getNotificationUseCase,
      GetPlayerUseCase getPlayerUseCase, PostUpdateStatusForPlayer postUpdateStatusForPlayer) {
    return new NotificationViewModel(getNotificationUseCase, getPlayerUseCase, postUpdateStatusForPlayer);
  }
}

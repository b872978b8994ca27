/*
 * Dagger factory that creates a GetNotificationsUseCase from an Android Context. The context comes
 * from the Provider each time get() runs, and newInstance wraps it in a new use case object.
 */
package com.dravitro.futplayersapp.domain.usecase.notification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNotificationsUseCase_Factory implements Factory<GetNotificationsUseCase> {
    private final Provider<Context> contextProvider;

    public GetNotificationsUseCase_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public GetNotificationsUseCase get() {
        // The context is fetched on every call rather than cached in the constructor, so each
        // get() builds a separate use case.
        return newInstance(this.contextProvider.get());
    }

    public static GetNotificationsUseCase_Factory create(Provider<Context> provider) {
        return new GetNotificationsUseCase_Factory(provider);
    }

    public static GetNotificationsUseCase newInstance(Context context) {
        return new GetNotificationsUseCase(context);
    }
}

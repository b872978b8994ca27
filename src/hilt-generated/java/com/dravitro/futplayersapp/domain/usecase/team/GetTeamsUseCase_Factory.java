/*
 * Dagger factory that builds GetTeamsUseCase from a Context Provider. get() pulls the context and
 * delegates to the static newInstance, which calls the constructor directly.
 */
package com.dravitro.futplayersapp.domain.usecase.team;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTeamsUseCase_Factory implements Factory<GetTeamsUseCase> {
    private final Provider<Context> contextProvider;

    public GetTeamsUseCase_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public GetTeamsUseCase get() {
        // The context is not cached, so every get() yields a separate GetTeamsUseCase bound to
        // whatever context the provider returns.
        return newInstance(this.contextProvider.get());
    }

    public static GetTeamsUseCase_Factory create(Provider<Context> provider) {
        return new GetTeamsUseCase_Factory(provider);
    }

    public static GetTeamsUseCase newInstance(Context context) {
        return new GetTeamsUseCase(context);
    }
}

/*
 * Dagger factory that builds JoinTeamPlayerInTeamUseCase objects. get() resolves the stored
 * Context Provider and passes the result to newInstance, which calls the public constructor.
 */
package com.dravitro.futplayersapp.domain.usecase.team;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinTeamPlayerInTeamUseCase_Factory implements Factory<JoinTeamPlayerInTeamUseCase> {
    private final Provider<Context> contextProvider;

    public JoinTeamPlayerInTeamUseCase_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public JoinTeamPlayerInTeamUseCase get() {
        // The context comes from the provider on each call, and a new use case object is created
        // every time.
        return newInstance(this.contextProvider.get());
    }

    public static JoinTeamPlayerInTeamUseCase_Factory create(Provider<Context> provider) {
        return new JoinTeamPlayerInTeamUseCase_Factory(provider);
    }

    public static JoinTeamPlayerInTeamUseCase newInstance(Context context) {
        return new JoinTeamPlayerInTeamUseCase(context);
    }
}

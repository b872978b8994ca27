/*
 * Dagger factory for GetPlayerUseCase. The context Provider is kept unresolved until get() is
 * called; get() then passes the context to newInstance.
 */
package com.dravitro.futplayersapp.domain.usecase.player;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPlayerUseCase_Factory implements Factory<GetPlayerUseCase> {
    private final Provider<Context> contextProvider;

    public GetPlayerUseCase_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public GetPlayerUseCase get() {
        // The context is resolved only here, at each request, and a new use case is constructed
        // around it.
        return newInstance(this.contextProvider.get());
    }

    public static GetPlayerUseCase_Factory create(Provider<Context> contextProvider) {
        return new GetPlayerUseCase_Factory(contextProvider);
    }

    public static GetPlayerUseCase newInstance(Context context) {
        return new GetPlayerUseCase(context);
    }
}

/*
 * Dagger factory that produces PostUpdateStatusForPlayer objects. It stores a Provider of Context
 * and, on each get(), resolves that provider and hands the context to newInstance.
 */
package com.dravitro.futplayersapp.domain.usecase.notification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostUpdateStatusForPlayer_Factory implements Factory<PostUpdateStatusForPlayer> {
    private final Provider<Context> contextProvider;

    public PostUpdateStatusForPlayer_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public PostUpdateStatusForPlayer get() {
        // Each call builds a fresh object through the constructor, so callers never share one
        // instance through this factory.
        return newInstance(this.contextProvider.get());
    }

    public static PostUpdateStatusForPlayer_Factory create(Provider<Context> provider) {
        return new PostUpdateStatusForPlayer_Factory(provider);
    }

    public static PostUpdateStatusForPlayer newInstance(Context context) {
        return new PostUpdateStatusForPlayer(context);
    }
}

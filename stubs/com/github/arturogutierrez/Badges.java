// Stand-in for the Badges library: sets the count on the app's launcher icon through the
// BADGE_COUNT_UPDATE broadcast, for the default launchers known to take it (Samsung's, LG's);
// any other launcher, or none, throws BadgesNotSupportedException.
package com.github.arturogutierrez;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Arrays;
import java.util.List;

public final class Badges {
    private static final List<String> LAUNCHERS = Arrays.asList("com.sec.android.app.launcher",
            "com.sec.android.app.twlauncher", "com.lge.launcher2", "com.lge.launcher3");

    public static void setBadge(Context context, int count) throws BadgesNotSupportedException {
        ResolveInfo home = context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
        String launcher = home == null || home.activityInfo == null ? null : home.activityInfo.packageName;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (!LAUNCHERS.contains(launcher) || launch == null)
            throw new BadgesNotSupportedException("Badges are not supported by launcher " + launcher);
        context.sendBroadcast(new Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count", count)
                .putExtra("badge_count_package_name", context.getPackageName())
                .putExtra("badge_count_class_name", launch.getComponent().getClassName()));
    }

    public static void removeBadge(Context context) throws BadgesNotSupportedException {
        setBadge(context, 0);
    }
}

/*
 * Decides once whether the server's version name is newer than the installed one, and keeps that
 * answer in an immutable flag read through isNewVersionAvailable.
 */
package com.lanrorel.tools;

import android.content.Context;

import com.lanrorel.model.UpdateBean;

/**
 * 比较服务端最新版本号与本机版本号（按点分隔的数字逐段比较，如 2.10.0 新于 2.9.3）
 */
public class UpdateChecker {

    private final boolean newVersionAvailable;

    private UpdateChecker(boolean newVersionAvailable) {
        this.newVersionAvailable = newVersionAvailable;
    }

    public static UpdateChecker check(Context context, UpdateBean updateBean) {
        // A null bean or a null version name compares as a version with no parts, so it is never
        // reported as newer.
        String latest = updateBean == null ? null : updateBean.getVersionName();
        return new UpdateChecker(compare(latest, AppVersion.getVersionName(context)) > 0);
    }

    public boolean isNewVersionAvailable() {
        return newVersionAvailable;
    }

    private static int compare(String a, String b) {
        // Missing parts read as 0 in part(), so 1.2 and 1.2.0 compare equal.
        String[] x = a == null ? new String[0] : a.trim().split("\\.");
        String[] y = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // The sign of the first non-zero difference decides. Example: 2.10.0 against 2.9.3
            // gives 10 - 9 = 1 at the second part, so the first is newer.
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        // Non-digits are stripped, so 3-beta reads as 3 and a part with no digits reads as 0; a
        // digit run beyond int range makes parseInt throw NumberFormatException.
        String digits = parts[i].replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}

/*
 * Checks the app's packaged manifest under Robolectric: the version matching BuildConfig, the name
 * and icon, the requested permissions, and that SupportViewActivity is declared.
 */
package fi.zensara.tumbletroopers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.elmeren.sdk.android.SupportViewActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    @Test
    public void manifestDeclaresTheGameAndTheSupportView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        // GET_PERMISSIONS is needed here; without it requestedPermissions is not filled in.
        PackageInfo info = packageManager.getPackageInfo(BuildConfig.APPLICATION_ID, PackageManager.GET_PERMISSIONS);

        assertEquals(BuildConfig.VERSION_CODE, info.versionCode);
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
        assertEquals("Tumble Troopers", app.getString(R.string.app_name));
        assertEquals("Tumble Troopers", info.applicationInfo.loadLabel(packageManager).toString());
        assertEquals(R.mipmap.app_icon, info.applicationInfo.icon);
        // containsAll lets the manifest request more permissions than these three.
        assertTrue(Arrays.asList(info.requestedPermissions).containsAll(Arrays.asList(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.POST_NOTIFICATIONS)));
        // getActivityInfo throws NameNotFoundException when the activity is not declared, so this
        // call is itself the assertion.
        packageManager.getActivityInfo(new ComponentName(app, SupportViewActivity.class), 0);
    }
}

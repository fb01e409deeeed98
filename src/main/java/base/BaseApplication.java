/*
 * Application base that sets up Fresco when the process starts and offers static product checks.
 * Each check either compares Guudjob.getAppId() with one fixed id through the private helper is,
 * or forwards to a Guudjob predicate. The feature checks are built on top of these, so changing
 * one id or predicate moves every check that uses it.
 */
package base;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.welmelio.guudjob.Guudjob;

/**
 * Base of the application class. Holds the product checks that screens ask through
 * {@code Guudjob.isX()}: each one compares the fixed build identifier of {@link Guudjob#getAppId()}
 * with a product's id, or names the products that have a feature.
 */
public abstract class BaseApplication extends Application {

    /**
     * Fresco draws the app's pictures (its SimpleDraweeViews and FullPictureActivity's controller),
     * so it starts before any screen.
     */
    @Override
    public void onCreate() {

        super.onCreate();
        Fresco.initialize(this);
    }

    private static boolean is(String appId) {

        // equals is called on the build's id, so a match is exact and case-sensitive.
        return Guudjob.getAppId().equals(appId);
    }

    public static boolean isIndra() {

        return is("com.guudjob.indra");
    }

    public static boolean isCepsa() {

        return is("com.guudjob.cepsa");
    }

    /**
     * The three GDPR products are the ones whose terms strings GdprTermsGate maps.
     */
    public static boolean isFirstGdprBrand() {

        return is("com.guudjob.aconnect");
    }

    public static boolean isSecondGdprBrand() {

        // Reuses isCepsa, so this check and isCepsa always agree.
        return isCepsa();
    }

    public static boolean isThirdGdprBrand() {

        return is("com.guudjob.constructoresculturaargos");
    }

    public static boolean isMainBrand() {

        return Guudjob.isMainApp();
    }

    public static boolean isWelmelioGuudjob() {

        return Guudjob.isMainApp();
    }

    /**
     * Negation of isMainBrand and isWelmelioGuudjob, which both read Guudjob.isMainApp(). A build
     * is therefore always exactly one of main or custom.
     */
    public static boolean isCustomBuild() {

        return !Guudjob.isMainApp();
    }

    /**
     * The single sign-on products: their login screen has no logo and they don't log out.
     */
    public static boolean isLoginLogoHidden() {

        return isIndra() || isCepsa();
    }

    public static boolean isLogoutEnabled() {

        // Exact negation of isLoginLogoHidden: a build hides the login logo if and only if logout
        // is disabled.
        return !isIndra() && !isCepsa();
    }

    /**
     * Azure accounts are looked up by token in Cepsa's product, by user name in Indra's.
     */
    public static boolean isTokenLogin() {

        return isCepsa();
    }

    public static boolean showsStartupActions() {

        return Guudjob.isSummit();
    }

    public static boolean isOrgChartDisabled() {

        return Guudjob.isHarbor();
    }

    public static boolean isOrgChartRestricted() {

        return Guudjob.isMaple();
    }

    public static boolean isChannelsVariant() {

        return Guudjob.isOrchid();
    }

    public static boolean shouldHideSuggestionImage() {

        return Guudjob.isLumen();
    }

    /**
     * Location is asked, searched and requested in every product but Granite's.
     */
    public static boolean isLocationEnabled() {

        return !Guudjob.isGranite();
    }

    /**
     * Both location sub-checks only forward to isLocationEnabled, so that method alone switches
     * all three.
     */
    public static boolean isLocationSearchEnabled() {

        return isLocationEnabled();
    }

    public static boolean isLocationRequestEnabled() {

        return isLocationEnabled();
    }
}

/*
 * Registers one Dagger subcomponent factory per account screen in a map keyed by controller class,
 * so each controller finds the factory that injects it. Each subcomponent is screen scoped and
 * includes ScreenModule. Some also add a module that reads the controller's arguments into
 * injectable values.
 */
package com.nordanex.thor.screens.login;

import com.nordanex.thor.di.ScreenInjector;
import com.nordanex.thor.di.ScreenModule;
import com.nordanex.thor.di.ScreenScope;
import com.nordanex.thor.model.enums.RegistrationFormTypeEnum;
import com.nordanex.thor.screens.password_reset.PasswordChangeController;
import com.nordanex.thor.screens.password_reset.PasswordResetController;
import com.nordanex.thor.screens.profile.ProfileController;
import com.nordanex.thor.screens.registration.KeycloakData;
import com.nordanex.thor.screens.registration.RegistrationController;
import com.nordanex.thor.screens.registration.selection_screen.RegistrationSelectionController;

import javax.inject.Named;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** The account screens: login, password reset and change, registration, profile. */
@Module(subcomponents = {
        AccountScreensModule.Login.class, AccountScreensModule.PasswordReset.class,
        AccountScreensModule.PasswordChange.class, AccountScreensModule.RegistrationSelection.class,
        AccountScreensModule.Registration.class, AccountScreensModule.Profile.class})
public abstract class AccountScreensModule {

    // The login screen's injector; its module supplies the NavigationResolver and the link-only
    // flag from the arguments.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, Login.LoginModule.class})
    public interface Login extends ScreenInjector<LoginController> {
        // This factory type is what the map holds for LoginController, through the login binding
        // below.
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<LoginController> {}

        @Module
        abstract class LoginModule {
            @Provides
            static NavigationResolver resolver(LoginController controller) {
                // Dagger rejects a null from this method, so the arguments must hold this key.
                return controller.getArgs().getParcelable(LoginController.GO_TO_CONTROLLER_KEY);
            }

            @Provides
            @Named(LoginController.LINK_ACCOUNT_ONLY)
            static boolean linkAccountOnly(LoginController controller) {
                // Arguments without the flag give false.
                return controller.getArgs().getBoolean(LoginController.LINK_ACCOUNT_ONLY, false);
            }
        }
    }

    // Password reset needs nothing beyond ScreenModule.
    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface PasswordReset extends ScreenInjector<PasswordResetController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<PasswordResetController> {}
    }

    // The password change screen gets its email and code as named strings taken from its
    // arguments.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, PasswordChange.PasswordChangeModule.class})
    public interface PasswordChange extends ScreenInjector<PasswordChangeController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<PasswordChangeController> {}

        @Module
        abstract class PasswordChangeModule {
            @Provides
            @Named(PasswordChangeController.EMAIL)
            static String email(PasswordChangeController controller) {
                // A missing key gives null, which Dagger refuses from a provider without a
                // nullable mark, so both email and code must be set.
                return controller.getArgs().getString(PasswordChangeController.EMAIL);
            }

            @Provides
            @Named(PasswordChangeController.CODE)
            static String code(PasswordChangeController controller) {
                return controller.getArgs().getString(PasswordChangeController.CODE);
            }
        }
    }

    // Registration selection gets its data parcelable from its arguments, which must hold it for
    // the same null reason.
    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, RegistrationSelection.RegistrationSelectionModule.class})
    public interface RegistrationSelection extends ScreenInjector<RegistrationSelectionController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<RegistrationSelectionController> {}

        // Dagger calls the static providers without an instance, so this module class needs none.
        @Module
        abstract class RegistrationSelectionModule {
            @Provides
            static KeycloakData keycloakData(RegistrationSelectionController controller) {
                return controller.getArgs().getParcelable(RegistrationSelectionController.KEYCLOAK_DATA_KEY);
            }
        }
    }

    @ScreenScope
    @Subcomponent(modules = {ScreenModule.class, Registration.RegistrationModule.class})
    public interface Registration extends ScreenInjector<RegistrationController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<RegistrationController> {}

        @Module
        abstract class RegistrationModule {
            @Provides
            static RegistrationFormTypeEnum formType(RegistrationController controller) {
                // The form id is read as an int, 0 when absent, and turned into the form type by
                // fromId.
                return RegistrationFormTypeEnum.Companion.fromId(controller.getArgs().getInt(RegistrationController.FORM_ID_KEY));
            }
        }
    }

    // Like password reset, the profile screen uses only ScreenModule.
    @ScreenScope
    @Subcomponent(modules = ScreenModule.class)
    public interface Profile extends ScreenInjector<ProfileController> {
        @Subcomponent.Factory
        interface Factory extends ScreenInjector.Factory<ProfileController> {}
    }

    // Each binding puts a factory into the map under its controller class. The six keys must stay
    // distinct, since Dagger fails the build on a duplicate map key.
    @Binds
    @IntoMap
    @ClassKey(LoginController.class)
    abstract ScreenInjector.Factory<?> login(Login.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(PasswordResetController.class)
    abstract ScreenInjector.Factory<?> passwordReset(PasswordReset.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(PasswordChangeController.class)
    abstract ScreenInjector.Factory<?> passwordChange(PasswordChange.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(RegistrationSelectionController.class)
    abstract ScreenInjector.Factory<?> registrationSelection(RegistrationSelection.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(RegistrationController.class)
    abstract ScreenInjector.Factory<?> registration(Registration.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(ProfileController.class)
    abstract ScreenInjector.Factory<?> profile(Profile.Factory factory);
}

/*
 * Runs user account requests through the shared RestServices singleton: fetching users, sidebar
 * data, chat ids and user ids, updating email, token, type and locale, deleting the account,
 * resending confirmation mail and logging out. Each public method wraps the caller's callback in a
 * private handler and returns at once, and the handler later maps entities to models and calls the
 * callback. A common base handler forwards every failure type, so each handler adds only its
 * success path and casts the stored callback to the type its constructor took. Logout first gets
 * the Firebase instance id token asynchronously and only then contacts the server.
 */
package app.network.actions;

import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.guudjob.qpeople.R;
import com.welmelio.guudjob.Guudjob;
import com.welmelio.guudjob.android.models.MenuLink;
import com.welmelio.guudjob.android.models.SidebarAvailableProducts;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.android.models.UserDetailConfiguration;
import com.welmelio.guudjob.android.models.UserKind;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.entity.MenuLinkEntity;
import com.welmelio.guudjob.android.restV1.entity.SidebarAvailableProductsEntity;
import com.welmelio.guudjob.android.restV1.entity.UserDetailConfigurationEntity;
import com.welmelio.guudjob.android.restV1.entity.UserEntity;
import com.welmelio.guudjob.android.restV1.interfaces.IChatIdCallback;
import com.welmelio.guudjob.android.restV1.interfaces.IGetUserIdInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IResendConfirmationMailInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ISidebarInterface;
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IUpdateEmailInterface;
import com.welmelio.guudjob.android.restV1.interfaces.IUserInterface;
import com.welmelio.guudjob.android.restV1.mapper.MenuLinkMapper;
import com.welmelio.guudjob.android.restV1.mapper.SidebarAvailableProductsMapper;
import com.welmelio.guudjob.android.restV1.mapper.UserDetailConfigurationMapper;
import com.welmelio.guudjob.android.restV1.mapper.UserKindMapper;
import com.welmelio.guudjob.android.restV1.mapper.UserMapper;
import com.welmelio.guudjob.android.restV1.multipart.EditUserInfoMultipartFactory;
import com.welmelio.guudjob.android.restV1.responses.ChatIdResponse;

import session.SessionManager;

import java.util.List;
import java.util.Locale;

@Deprecated
public class UserService {


    /**
     * Failure outcomes that every public callback type inherits. Network and unknown failures
     * reach the methods named with a 2.
     */
    private interface UserBaseCallback {

        void onAuthenticationFailure();

        void onForbiddenFailure();

        void onNeedToConfirmMail(String model, String prodRef, String messageKey, String alert);

        void onNetworkFailure2();

        void onUnknownFailure2(Exception exception);

        void onUserBanned();

        void onUserBlocked();

        void onUserNoLongerExists();
    }

    public interface ChatIdCallback extends UserBaseCallback {

        void onEmptyChatId();

        void onSuccess(String chatId);
    }

    public interface EmailUpdateCallback extends UserBaseCallback {

        void onAccountAlreadyInUse2();

        void onSuccess();
    }

    public interface LogoutCallback extends UserBaseCallback {

        void onSuccess();
    }

    public interface UserIdCallback extends UserBaseCallback {

        void onSuccess(String userId);
    }

    public interface SuccessCallback2 extends UserBaseCallback {

        void onSuccess();
    }

    public interface SidebarCallback2 extends UserBaseCallback {

        void onSidebarLoaded(User loggedUser, SidebarAvailableProducts availableProducts, boolean hasPhone, List<MenuLink> links);
    }

    public interface UserCallback2 extends UserBaseCallback {

        void onUserLoaded(User user, UserDetailConfiguration configuration);
    }

    /**
     * Stores the callback and forwards each failure to it unchanged. The class is abstract and its
     * constructor is private, so only the handlers nested here can extend it.
     */
    private static abstract class UserBaseHandler {
        protected final UserBaseCallback callback;

        public void onAuthenticationFailure() {
            callback.onAuthenticationFailure();
        }

        public void onForbiddenFailure() {
            callback.onForbiddenFailure();
        }

        public void onNeedToConfirmMail(String model, String prodRef, String messageKey, String alert) {
            callback.onNeedToConfirmMail(model, prodRef, messageKey, alert);
        }

        public void onNetworkFailure() {
            callback.onNetworkFailure2();
        }

        public void onUnknownFailure(Exception e) {
            callback.onUnknownFailure2(e);
        }

        public void onUserBanned() {
            callback.onUserBanned();
        }

        public void onUserBlocked() {
            callback.onUserBlocked();
        }

        public void onUserNoLongerExists() {
            callback.onUserNoLongerExists();
        }

        private UserBaseHandler(UserBaseCallback callback) {
            this.callback = callback;
        }
    }

    private static class ChatIdHandler extends UserBaseHandler implements IChatIdCallback {

        @Override
        public void onSuccess(ChatIdResponse response) {
            String chatId = response.getChatId();
            // TextUtils.isEmpty is true for both null and zero-length strings, so a response
            // without a chat id goes to onEmptyChatId and never to onSuccess.
            if (TextUtils.isEmpty(chatId))
                ((ChatIdCallback) callback).onEmptyChatId();
            else
                ((ChatIdCallback) callback).onSuccess(chatId);
        }

        private ChatIdHandler(ChatIdCallback callback) {
            super(callback);
        }
    }

    /**
     * The constructor accepts only an EmailUpdateCallback, so both casts below hold. A conflicting
     * account is reported through onAccountAlreadyInUse2, separately from the shared failures.
     */
    private static class EmailUpdateHandler extends UserBaseHandler implements IUpdateEmailInterface {

        @Override
        public void onAccountAlreadyInUse() {
            ((EmailUpdateCallback) callback).onAccountAlreadyInUse2();
        }

        @Override
        public void onSuccess() {
            ((EmailUpdateCallback) callback).onSuccess();
        }

        private EmailUpdateHandler(EmailUpdateCallback callback) {
            super(callback);
        }
    }

    /**
     * The constructor accepts any UserBaseCallback, but onSuccess casts it to LogoutCallback. Its
     * only caller, logoutWithToken, passes a LogoutCallback.
     */
    private static class LogoutHandler extends UserBaseHandler implements ISuccessInterface {

        @Override
        public void onSuccess() {
            ((LogoutCallback) callback).onSuccess();
        }

        private LogoutHandler(UserBaseCallback callback) {
            super(callback);
        }
    }

    /**
     * Shaped like SuccessHandler, but implements the confirmation-mail listener, so the resend
     * request can report through SuccessCallback2.
     */
    private static class ResendMailHandler extends UserBaseHandler implements IResendConfirmationMailInterface {

        @Override
        public void onSuccess() {
            ((SuccessCallback2) callback).onSuccess();
        }

        private ResendMailHandler(SuccessCallback2 callback) {
            super(callback);
        }
    }

    private static class SidebarHandler extends UserBaseHandler implements ISidebarInterface {

        /**
         * A null products entity is passed on as null instead of being mapped. The user entity and
         * footer links always go to their static mappers, so those mappers decide how a null value
         * is handled.
         */
        @Override
        public void onSuccess(UserEntity loggedUser, SidebarAvailableProductsEntity availableProducts, boolean hasPhone, List<MenuLinkEntity> footerLinks) {
            ((SidebarCallback2) callback).onSidebarLoaded(
                    UserMapper.transform(loggedUser),
                    availableProducts == null ? null : new SidebarAvailableProductsMapper().transform(availableProducts),
                    hasPhone,
                    MenuLinkMapper.transform(footerLinks)
            );
        }

        private SidebarHandler(SidebarCallback2 callback) {
            super(callback);
        }
    }

    /**
     * Shared by deleteUser, updateFirebaseToken2 and updateUserLocale. Each of them reports
     * success with no payload through SuccessCallback2.
     */
    private static class SuccessHandler extends UserBaseHandler implements ISuccessInterface {

        @Override
        public void onSuccess() {
            ((SuccessCallback2) callback).onSuccess();
        }

        private SuccessHandler(SuccessCallback2 callback) {
            super(callback);
        }
    }

    private static class UserHandler extends UserBaseHandler implements IUserInterface {

        @Override
        public void onSuccess(UserEntity userEntity, UserDetailConfigurationEntity userConfig) {
            ((UserCallback2) callback).onUserLoaded(
                    UserMapper.transform(userEntity),
                    userConfig == null ? null : new UserDetailConfigurationMapper().transform(userConfig)
            );
        }

        private UserHandler(UserCallback2 callback) {
            super(callback);
        }
    }

    private static class UserIdHandler extends UserBaseHandler implements IGetUserIdInterface {

        @Override
        public void onSuccess(String userId) {
            ((UserIdCallback) callback).onSuccess(userId);
        }

        private UserIdHandler(UserIdCallback callback) {
            super(callback);
        }
    }

    public void deleteUser(SuccessCallback2 callback) {
        RestServices.getInstance().deleteCurrentUser(new SuccessHandler(callback));
    }

    public void fetchChatId(String productId, ChatIdCallback callback) {
        RestServices.getInstance().getChatId(productId, new ChatIdHandler(callback));
    }

    public void fetchCurrentUser(UserCallback2 callback) {
        RestServices.getInstance().getCurrentUser(new UserHandler(callback));
    }

    public void fetchSidebarData(SidebarCallback2 callback) {
        RestServices.getInstance().getSideBarData(new SidebarHandler(callback));
    }

    /**
     * fetchUserById and fetchUserBasicInfoById differ only in the REST call. Both deliver through
     * UserHandler, so basic info also arrives as a mapped User.
     */
    public void fetchUserById(String userId, UserCallback2 callback) {
        RestServices.getInstance().getUserById(userId, new UserHandler(callback));
    }

    public void fetchUserBasicInfoById(String userId, UserCallback2 callback) {
        RestServices.getInstance().getUserBasicInfoById(userId, new UserHandler(callback));
    }

    public void fetchUserId(String mail, UserIdCallback callback) {
        RestServices.getInstance().getUserId(mail, new UserIdHandler(callback));
    }

    // Without an instance id result the logout is reported as done locally
    private static void logoutWithToken(LogoutCallback callback, Task<InstanceIdResult> task) {
        // When the task succeeds, its token goes to the server logout, and LogoutHandler then
        // reports that request's success or failure.
        if(task.isSuccessful()) {
            RestServices.getInstance().logout(task.getResult().getToken(), new LogoutHandler(callback));
        } else {
            callback.onSuccess();
        }
    }

    public void logout2(LogoutCallback callback) {
        // Returns before the instance id lookup finishes. The completion listener runs
        // logoutWithToken whether the task succeeded or failed.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> logoutWithToken(callback,task));
    }

    public void resendConfirmationMail(SuccessCallback2 callback) {
        RestServices.getInstance().resendConfirmationEMail(new ResendMailHandler(callback));
    }

    public void updateUserEmail(String email, EmailUpdateCallback callback) {
        RestServices.getInstance().updateEmail(email, new EmailUpdateHandler(callback));
    }

    /**
     * The token is sent as given, and the result is reported through SuccessHandler.
     */
    public void updateFirebaseToken2(final String token, SuccessCallback2 callback) {
        RestServices.getInstance().updateFirebaseToken(token, new SuccessHandler(callback));
    }


    /**
     * This method takes no callback. UserKindMapper converts the model kind to its data form
     * before it is sent.
     */
    public void updateUserType2(UserKind userType) {
        RestServices.getInstance().updateUserType(new UserKindMapper().transformToData(userType), null);
    }

    public void updateUserLocale(SuccessCallback2 callback) {
        Locale.getDefault().getCountry();
        Locale.getDefault().getISO3Language();
        Locale.getDefault().getLanguage();

        // The multipart request carries the locale stored in the session, the default locale's
        // country code and an integer read from the app resources.
        RestServices.getInstance().updateUser(
                EditUserInfoMultipartFactory.Companion.createForUpdateLocaleAndOs(
                        SessionManager.getInstance().getLocale(Guudjob.getInstance()),
                        Locale.getDefault().getCountry(),
                        Guudjob.getInstance().getResources().getInteger(R.integer.android_backend_code)
                ),
                new SuccessHandler(callback)
        );
    }


}

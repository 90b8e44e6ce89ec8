/*
 * Sends real UserBusiness requests with a main-looper Handler as the reply target, then checks
 * what reaches it: a successful login, a wrong-password failure, and a call made with an expired
 * session. Each test sends one request tagged with a what code, and answer blocks until the
 * handler has a message, checks the code and unwraps the SimpleJsonResult stored under
 * "resultData". setUp sets the server URL on the shared SharePreUser singleton before UserBusiness
 * is built, and the tests both read and write that singleton's session and credentials.
 */
package com.evtenix.ousi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.evtenix.ousi.base.Constants;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.utils.SharePreUser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** UserBusiness through BaseHttpCallbackNew and the xUtils replacement to the back-end stand-in. */
public class LoginRequestTest extends BackendTest {

    /**
     * Replies in arrival order; answer removes from the front, so a test must consume the replies
     * it triggers in the order they come.
     */
    private final List<Message> answers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Stores a copy because the Looper recycles the dispatched Message after handleMessage
            // returns, which would clear its what and data.
            answers.add(Message.obtain(msg));
        }
    };
    private UserBusiness business;

    @Before
    public void setUp() {
        // Runs before UserBusiness is constructed, so the business object sees the development
        // host from its first request.
        SharePreUser.getInstance().setServerUrl(Constants.NEW_HOST_URL_DEV);
        business = new UserBusiness(RuntimeEnvironment.getApplication());
    }

    private SimpleJsonResult login(String mobile, String password) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("password", password));
        // 10001 comes back as msg.what, which lets answer(10001) confirm the reply belongs to this
        // login.
        business.userLogin(10001, params, handler);
        return answer(10001);
    }

    private SimpleJsonResult answer(int what) {
        // Blocks until at least one reply has been queued, since the request completes
        // asynchronously.
        waitFor(() -> !answers.isEmpty());
        Message msg = answers.remove(0);
        assertEquals(what, msg.what);
        // The result travels as a Serializable extra in the message bundle; a reply without it
        // would make this return null.
        return (SimpleJsonResult) msg.getData().getSerializable("resultData");
    }

    @Test
    public void loginAnswersTheHandlerAndStoresTheSession() {
        SimpleJsonResult result = login("13800000001", "123456");
        assertEquals(1, result.getResult());
        assertNotNull(SharePreUser.getInstance().getSession());
        // The login payload's image_weburl must equal server.url(), the address this test talks
        // to.
        assertEquals(server.url(), JSON.parseObject(result.getData()).getString("image_weburl"));
    }

    @Test
    public void wrongPasswordReachesTheHandlerAsFailureWithTheServersMessage() {
        SimpleJsonResult result = login("13800000001", "wrong");
        assertEquals(0, result.getResult());
        assertEquals("用户名密码不正确，请重新输入", result.getMessage());
        assertTrue(result.isToastMsg());
    }

    @Test
    public void expiredSessionIsRenewedSilentlyAndTheRequestAnswered() {
        SharePreUser.getInstance().setUserName("13800000001");
        SharePreUser.getInstance().setUserPassword("123456");
        // Stored credentials plus a session the server rejects force getUserInfo to sign in again
        // with the saved name and password, replace the session and then answer the original
        // request under 10013.
        SharePreUser.getInstance().setSession("EXPIRED");
        business.getUserInfo(10013, new ArrayList<NameValuePair>(), handler, false);
        SimpleJsonResult result = answer(10013);
        assertEquals(1, result.getResult());
        assertEquals("张三", JSON.parseObject(result.getData()).getString("user_truename"));
        assertTrue(!"EXPIRED".equals(SharePreUser.getInstance().getSession()));
    }
}

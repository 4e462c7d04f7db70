/*
 * Checks three helpers on their own. The first is the Gson converter that turns a response body
 * into a bean or a ResultException according to its code. The second is
 * UserInfoUtils.saveUserInfos merging two profiles into AppState and preferences, and the third is
 * FormatUtils.numFormatToWan under a foreign default locale.
 */
package com.raltavio.client.utils;

import android.content.Context;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.google.gson.Gson;
import com.raltavio.client.module.user.UserDetailBean;
import com.raltavio.client.utils.gsonresponse.GsonConverterFactory;
import com.raltavio.client.utils.gsonresponse.ResultException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import unnamed.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The rules the network answers, the saved profile and the counts in 万 rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void answerWithCodeZeroParsesAndAnyOtherCodeThrowsTheServersMessage() throws IOException {
        // The converter is obtained for LexiconInfoBean directly, with no annotations and a null
        // Retrofit instance.
        Converter<ResponseBody, ?> converter = GsonConverterFactory.create(new Gson())
                .responseBodyConverter(LexiconInfoBean.class, new Annotation[0], null);

        LexiconInfoBean ok = (LexiconInfoBean) converter.convert(
                body("{\"code\":0,\"msg\":\"ok\",\"data\":[{\"id\":3,\"title\":\"N5\"}]}"));
        assertEquals("N5", ok.getData().get(0).getTitle());

        try {
            // data of the wrong shape: the target type must not be parsed at all
            converter.convert(body("{\"code\":401,\"msg\":\"请先登录\",\"data\":{\"x\":1}}"));
            fail("expected ResultException");
        } catch (ResultException e) {
            // The answer's code and msg become the exception's code and message.
            assertEquals(401, e.getCode());
            assertEquals("请先登录", e.getMessage());
        }
    }

    @Test
    public void profileSavesFilledFieldsKeepsOldOnesForEmptyAndMakesItsLexiconCurrent() {
        Context context = RuntimeEnvironment.getApplication();
        AppState.LexiconState.currentLexicon = null;
        UserInfoUtils.saveUserInfos(context, profile("{\"uid\":\"u1\",\"nickName\":\"Aki\","
                + "\"icon\":\"a.png\",\"createTime\":1700000000000,\"lexicon\":{\"id\":7,\"name\":\"N5\"}}"));
        // The second profile has an empty uid and icon and no lexicon or createTime. Only the
        // nickname is replaced, while the uid, the icon, current lexicon id 7 and createTime all
        // remain from the first.
        UserInfoUtils.saveUserInfos(context, profile("{\"uid\":\"\",\"nickName\":\"Ben\",\"icon\":\"\"}"));

        assertEquals("Ben", AppState.LexiconState.nickName);
        assertEquals("u1", AppState.LexiconState.uid);
        assertEquals("a.png", SharedPreferenceUtil.get(context, "USER_ICON", ""));
        assertEquals(7, AppState.LexiconState.currentLexicon.getId());
        assertEquals(1700000000000L, AppState.LexiconState.createTime);
    }

    private static UserDetailBean.DataBean profile(String json) {
        return new Gson().fromJson(json, UserDetailBean.DataBean.class);
    }

    @Test
    public void countsFromTenThousandAreWrittenInWanWhateverTheLocale() {
        Locale locale = Locale.getDefault();
        // German formatting writes decimals with a comma, so 12345 would come out as 1,2万 if the
        // default locale were used. 10000 drops the trailing .0, and 9999, below ten thousand,
        // stays a plain number.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("9999", FormatUtils.numFormatToWan(9999));
            assertEquals("1.2万", FormatUtils.numFormatToWan(12345));
            assertEquals("1万", FormatUtils.numFormatToWan(10000));
        } finally {
            // Restored in finally so a failed assertion cannot leave the German locale to later
            // tests.
            Locale.setDefault(locale);
        }
    }

    private static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.get("application/json"), json);
    }
}

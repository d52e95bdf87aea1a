/*
 * Wraps each backend endpoint declared in WBApi as a static method that returns a Flowable ready
 * for subscription. A single Api instance is built at class load from WBApi.BASE_URL, and
 * getInstance asks its Retrofit object for a WBApi proxy. Every wrapper calls that proxy, filling
 * in Account.token and the device value from SystemUtil.getUniquePsuedoID where the endpoint
 * declares them, then applies the RxSchedulers.ioMainFlow transformer. The token is read when a
 * wrapper is called, not when its Flowable is subscribed, so a Flowable keeps the token it was
 * built with even if Account.token changes before subscription.
 */
package com.pelrinex.wavebrain.net;

import boby.com.common.retrofit.BaseApiImpl;
import boby.com.common.retrofit.RxSchedulers;
import boby.com.common.utils.SystemUtil;

import com.pelrinex.wavebrain.account.Account;
import com.pelrinex.wavebrain.model.ClassModel;
import com.pelrinex.wavebrain.model.ContentPriceResult;
import com.pelrinex.wavebrain.model.FirstReportResult;
import com.pelrinex.wavebrain.model.HistoryItemBean;
import com.pelrinex.wavebrain.model.LoginResult;
import com.pelrinex.wavebrain.model.Result;
import com.pelrinex.wavebrain.model.StudentDetailsResult;
import com.pelrinex.wavebrain.model.StudentModel;
import com.pelrinex.wavebrain.model.TestReportBean;
import com.pelrinex.wavebrain.model.TrainningDetailsBean;
import com.pelrinex.wavebrain.model.WeChatPrepayResult;

import io.reactivex.Flowable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Subclasses BaseApiImpl to override addInterceptor; callers reach the endpoints through the
 * static wrappers below rather than through instances.
 */
public class Api extends BaseApiImpl {
    /**
     * Created during class initialisation, so the wavebrain.server property behind WBApi.BASE_URL
     * must be set before Api is first touched; later changes never reach this instance.
     */
    private static Api api = new Api(WBApi.BASE_URL);

    /**
     * Hands the base URL straight to BaseApiImpl; the static field above is the only instance this
     * class creates.
     */
    public Api(String url) {
        super(url);
    }

    @Override
    protected void addInterceptor() {
        try {
            setInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // OkHttp requests are immutable, so the header goes onto a builder copied from
                    // the incoming request, and the copy is what proceeds.
                    Request.Builder builder = chain.request().newBuilder();
                    // addHeader appends rather than replaces, so a request that already has a
                    // Content-Type ends up carrying two values.
                    builder.addHeader("Content-Type", "application/json; charset=utf-8");//添加自定义header
                    return chain.proceed(builder.build());
                }
            });
        } catch (Exception e) {
            // A failure while registering is printed and swallowed, so requests go out without the
            // extra header but the base setup below still runs.
            e.printStackTrace();
        }
        // Runs after setInterceptor, so the header interceptor has already been handed over when
        // the base setup executes.
        super.addInterceptor();
    }

    /**
     * Wraps a string as a text/plain part for the multipart maps; OkHttp encodes it as UTF-8
     * because the media type names no charset, and a null value throws while the map is being
     * filled.
     */
    private static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Builds a fresh WBApi proxy from the shared Retrofit object on every call; each wrapper calls
     * this once per request.
     */
    public static WBApi getInstance() {
        return api.getRetrofit().create(WBApi.class);
    }


    /**
     * Sends only the mobile number, with neither token nor device value.
     */
    public static Flowable<Result> getSms(String mobile) {
        return getInstance().getSms(mobile)
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<Result> register(String orgName, String password, String email,
                                            String address, String phone) {
        // The device value sits between password and email because Retrofit binds arguments by
        // position, so this order must follow WBApi.register exactly.
        return getInstance().register(orgName, password, SystemUtil.getUniquePsuedoID(), email, address, phone)
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<LoginResult> login(String orgName, String password) {
        // No token is sent here: only organisation name, password and the device value.
        return getInstance().login(orgName, password, SystemUtil.getUniquePsuedoID())
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<Result> getPassword(String orgName, String email) {
        return getInstance().getPassword(orgName, email, SystemUtil.getUniquePsuedoID())
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<Result> getExpirationTime() {
        // If Account.token is null, Retrofit leaves the token field out of the form body instead
        // of sending an empty value.
        return getInstance().getExpirationTime(Account.token, SystemUtil.getUniquePsuedoID())
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<Result<ClassModel>> getClassList() {
        return getInstance().getClassList(Account.token, SystemUtil.getUniquePsuedoID())
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<Result> addStudent(String className, long classId, String studentName,
                                              String grade, Integer sex, long birthTime) {
        // Retrofit turns classId and birthTime into decimal text, and a null sex is dropped from
        // the form rather than sent.
        return getInstance().addStudent(Account.token, SystemUtil.getUniquePsuedoID(), className
                , classId, studentName, grade, sex, birthTime)
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<Result> addStudent2(String className, long classId, String studentName,
                                               String grade, Integer sex, long birthTime, File file) {
        // Every text value passes through toRequestBody, so none may be null; PartMap sends the
        // map's entries, and a HashMap gives them no fixed order.
        HashMap<String, RequestBody> info = new HashMap<>();
        info.put("token", toRequestBody(Account.token));
        info.put("device", toRequestBody(SystemUtil.getUniquePsuedoID()));
        info.put("className", toRequestBody(className));
        // Concatenation turns the long into decimal text, for example classId 42 becomes "42".
        info.put("classId", toRequestBody(classId + ""));
        info.put("studentName", toRequestBody(studentName));
        info.put("grade", toRequestBody(grade));
        // Concatenating a null Integer yields the text "null", so unlike the form-encoded
        // addStudent the part is still sent.
        info.put("sex", toRequestBody(sex + ""));
        info.put("birthTime", toRequestBody(birthTime + ""));
        // The same birth time goes out under both birthTime and newBirthTime.
        info.put("newBirthTime", toRequestBody(birthTime + ""));

        // Stays null without a file; Retrofit skips a null @Part, so the request then carries only
        // the text parts.
        MultipartBody.Part avatar = null;
        if (file != null) {
            // The file body is labelled multipart/form-data whatever its image type, under part
            // name avatar with the file's own name as the filename.
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            avatar = MultipartBody.Part.createFormData("avatar", file.getName(), imageBody);
        }

        return getInstance().addStudent2(avatar, info)
                .compose(RxSchedulers.ioMainFlow());
    }

    /**
     * Builds the same optional avatar part as addStudent2 and identifies the student by id, for
     * example id 7 is sent as the text "7".
     */
    public static Flowable<Result> updateAvatar(long id, File file) {
        MultipartBody.Part avatar = null;
        if (file != null) {
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            avatar = MultipartBody.Part.createFormData("avatar", file.getName(), imageBody);
        }

        HashMap<String, okhttp3.RequestBody> info = new HashMap<>();
        info.put("token", toRequestBody(Account.token));
        info.put("device", toRequestBody(SystemUtil.getUniquePsuedoID()));
        info.put("studentId", toRequestBody(id + ""));

        return getInstance().updateAvatar(avatar, info)
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<Result<StudentModel>> listStudent(long classId) {
        return getInstance().listStudent(Account.token, SystemUtil.getUniquePsuedoID(),
                classId)
                .compose(RxSchedulers.ioMainFlow());
    }

    /**
     * page and listRows are boxed to Integer and always sent; page 2 with listRows 10 sends page=2
     * and listRows=10.
     */
    public static Flowable<Result<List<TestReportBean>>> testReportList(long studentId, int page, int listRows) {
        return getInstance().testReportList(Account.token, SystemUtil.getUniquePsuedoID(),
                studentId, page, listRows)
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<StudentDetailsResult> getStudentDetail(long studentId) {
        return getInstance().getStudentDetail(Account.token, SystemUtil.getUniquePsuedoID(), studentId)
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<FirstReportResult> getFirstReport(long studentId) {
        return getInstance().getFirstReport(Account.token, SystemUtil.getUniquePsuedoID(), studentId)
                .compose(RxSchedulers.ioMainFlow());
    }

    /**
     * Sends both the student id and the report id; the reply uses the same model as
     * getFirstReport.
     */
    public static Flowable<FirstReportResult> getReportById(long studentId, long id) {
        return getInstance().getReportById(Account.token, SystemUtil.getUniquePsuedoID(), studentId, id)
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<Result> upLoadReport(long studentId, Integer meditation, Integer attention,
                                                String attentionTrend, String meditationTrend,
                                                String brainTrend, String raw) {
        // The wrapper takes meditation before attention but passes attention first, in the
        // interface's order; the six analysis, performance and report texts go as empty strings
        // and both blink counts as 0, so every field is present.
        return getInstance().upLoadReport(Account.token, SystemUtil.getUniquePsuedoID(), studentId,
                attention, meditation, attentionTrend, "", meditationTrend, "", brainTrend, raw,
                "", 0, 0, "", "", "")
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<TrainningDetailsBean> getTrainningDetails(long trainingId) {
        return getInstance().getTrainningDetails(Account.token, SystemUtil.getUniquePsuedoID(),
                trainingId)
                .compose(RxSchedulers.ioMainFlow());
    }

    /**
     * Sends a page number but no page size, unlike testReportList.
     */
    public static Flowable<Result<HistoryItemBean>> getTrainingHistory(long studentId, int page) {
        return getInstance().getTrainingHistory(Account.token, SystemUtil.getUniquePsuedoID(),
                studentId, page)
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<Result> uploadAttention(long studentId, int score, String times,
                                                   String attentionTrend, String meditationTrend, String brainTrend) {
        // studyIdx is the fixed value 10, and raw is passed as null, which Retrofit leaves out of
        // the form entirely.
        return getInstance().uploadAttention(Account.token, SystemUtil.getUniquePsuedoID(),
                studentId, 10, score, times, attentionTrend, meditationTrend, brainTrend, null)
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<Result> uploadMedition(long studentId, int score, String times,
                                                  String meditationTrend, String brainTrend, String raw) {
        // Also sends studyIdx 10, but attentionTrend goes as an empty string, so that field is
        // present yet empty, while raw comes from the caller.
        return getInstance().uploadMedition(Account.token, SystemUtil.getUniquePsuedoID(),
                studentId, 10, score, times, "", meditationTrend, brainTrend, raw)
                .compose(RxSchedulers.ioMainFlow());
    }

    /**
     * A parameterless GET: no token or device value is sent.
     */
    public static Flowable<ContentPriceResult> getContent() {
        return getInstance().getContent()
                .compose(RxSchedulers.ioMainFlow());
    }

    /**
     * goodsId travels as a text field beside token and device.
     */
    public static Flowable<WeChatPrepayResult> weChatOrder(String goodsId) {
        return getInstance().weChatOrder(Account.token, SystemUtil.getUniquePsuedoID(), goodsId)
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<Result> activationCode(String code) {
        return getInstance().activationCode(Account.token, SystemUtil.getUniquePsuedoID(), code)
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<Result> inquireOrder(String orderId) {
        return getInstance().inquireOrder(Account.token, SystemUtil.getUniquePsuedoID(), orderId)
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<Result> apply(String orderId, String invoiceTitle, String linkman,
                                         String phone, String address) {
        // Arguments follow WBApi.apply positionally: order id, invoice title, linkman, phone,
        // address.
        return getInstance().apply(Account.token, SystemUtil.getUniquePsuedoID(), orderId, invoiceTitle,
                linkman, phone, address)
                .compose(RxSchedulers.ioMainFlow());
    }

    public static Flowable<Result> updateHeadPic(String headPicUrl) {
        // Passes only the picture URL, with no token or device value.
        return getInstance().updateHeadPic(headPicUrl)
                .compose(RxSchedulers.ioMainFlow());
    }

}

/*
 * Declares the backend endpoints as a Retrofit service interface together with the base addresses
 * they use. Retrofit builds the implementation at runtime; Api.getInstance requests it, and the
 * static wrappers in Api call these methods, supplying token and device where a method declares
 * them. Most methods are form-encoded POSTs whose @Field annotations name the wire keys; three are
 * multipart and getContent is a parameterless GET. Each method returns a Flowable of the response
 * body converted into the named model type, and Retrofit sends nothing until that Flowable is
 * subscribed.
 */
package com.pelrinex.wavebrain.net;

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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * The annotation strings, not the Java parameter names, decide the wire keys and paths, so
 * renaming a parameter changes nothing on the wire while editing an annotation string changes what
 * the server receives.
 */
public interface WBApi {

    /**
     * Read once from the wavebrain.server system property when the interface is initialised,
     * falling back to the built-in default. Retrofit requires a base URL ending in "/", and since
     * the paths below have no leading slash they resolve beneath any path segment in that base; a
     * value without the trailing slash is rejected when it is handed to Retrofit.
     */
    String BASE_URL = System.getProperty("wavebrain.server", "https://service.example/");
    /**
     * A fixed constant with no property override; everything after its "#" is a URL fragment, so
     * any path appended to it is not sent in the HTTP request.
     */
    String BASE_H5_URL = "http://h5.example:8080/H5/#/";
    /**
     * Also fixed and ending in "/", so a relative path can be appended directly without a
     * separator.
     */
    String BASE_IMAGE_URL = "https://ky2019-bucket.oss-cn-shenzhen.aliyuncs.com/";

    /**
     * Fixed as well, unaffected by the wavebrain.server property.
     */
    String PRIVACY_URL = "https://policy.example/privacy/index";


    //==== 账号
    //发送验证码
    @FormUrlEncoded
    @POST("api/user/getSms")
    Flowable<Result> getSms(@Field("mobile") String mobile);

    //注册
    @FormUrlEncoded
    @POST("organization/register")
    Flowable<Result> register(@Field("orgName") String orgName, @Field("password") String password,
                              @Field("device") String device, @Field("email") String email, @Field("address") String address,
                              @Field("phone") String phone);

    //登陆
    @FormUrlEncoded
    @POST("organization/login")
    Flowable<LoginResult> login(@Field("orgName") String orgName, @Field("password") String password,
                                @Field("device") String device);

    //重置密码
    @FormUrlEncoded
    @POST("organization/email")
    Flowable<Result> getPassword(@Field("orgName") String orgName, @Field("email") String email,
                                 @Field("device") String device);

    //验证token是否有效
    @FormUrlEncoded
    @POST("organization/getExpirationTime")
    Flowable<Result> getExpirationTime(@Field("token") String token, @Field("device") String device);


    //=== 主页

    //班级列表
    @FormUrlEncoded
    @POST("organization/getClassList")
    Flowable<Result<ClassModel>> getClassList(@Field("token") String token, @Field("device") String device);

    //注册学生
    @FormUrlEncoded
    @POST("student/add")
    Flowable<Result> addStudent(@Field("token") String token, @Field("device") String device,
                                @Field("className") String className, @Field("classId") long classId,
                                @Field("studentName") String studentName, @Field("grade") String grade,
                                @Field("sex") Integer sex, @Field("birthTime") long birthTime);

    //注册学生（文件上传）
    @Multipart
    @POST("student/add")
    Flowable<Result> addStudent2(@Part MultipartBody.Part filePart, @PartMap Map<String, RequestBody> info);

    //更改头像
    @Multipart
    @POST("student/updateAvatar")
    Flowable<Result> updateAvatar(@Part MultipartBody.Part filePart, @PartMap Map<String, RequestBody> info);


    /**
     * 上传文件
     *
     * @param savePath 文件上传的路径
     */
    @Multipart
    @POST("api/common/fileUpload")
    Flowable<Result> fileUpload(@Query("savePath") String savePath, @Part MultipartBody.Part filePart);


    //=== 学生主页

    //学生列表
    @FormUrlEncoded
    @POST("student/list")
    Flowable<Result<StudentModel>> listStudent(@Field("token") String token,
                                               @Field("device") String device,
                                               @Field("classId") long classId);

    //检测记录(分页列表)
    @FormUrlEncoded
    @POST("testReport/page")
    Flowable<Result<List<TestReportBean>>> testReportList(@Field("token") String token,
                                                          @Field("device") String device,
                                                          @Field("studentId") long studentId,
                                                          @Field("page") Integer page,
                                                          @Field("listRows") Integer listRows);

    //学生详情
    @FormUrlEncoded
    @POST("student/detail")
    Flowable<StudentDetailsResult> getStudentDetail(@Field("token") String token,
                                                    @Field("device") String device,
                                                    @Field("studentId") long studentId);

    //获取首次测试报告
    @FormUrlEncoded
    @POST("testReport/first")
    Flowable<FirstReportResult> getFirstReport(@Field("token") String token,
                                               @Field("device") String device,
                                               @Field("studentId") long studentId);

    //根据id获取测试报告
    @FormUrlEncoded
    @POST("testReport/getReportById")
    Flowable<FirstReportResult> getReportById(@Field("token") String token,
                                              @Field("device") String device,
                                              @Field("studentId") long studentId,
                                              @Field("id") long id);

    //生成测试报告
    @FormUrlEncoded
    @POST("testReport/upload")
    Flowable<Result> upLoadReport(@Field("token") String token,
                                  @Field("device") String device,
                                  @Field("studentId") long studentId,
                                  @Field("attention") Integer attention,
                                  @Field("meditation") Integer meditation,
                                  @Field("attentionTrend") String attentionTrend,
                                  @Field("attentionAnalysis") String attentionAnalysis,
                                  @Field("meditationTrend") String meditationTrend,
                                  @Field("meditationAnalysis") String meditationAnalysis,
                                  @Field("brainTrend") String brainTrend,
                                  @Field("raw") String raw,
                                  @Field("switchAnalysis") String switchAnalysis,
                                  @Field("blinkTimes") Integer blinkTimes,
                                  @Field("blinkTime") Integer blinkTime,
                                  @Field("switchPerformance") String switchPerformance,
                                  @Field("mainPerformance") String mainPerformance,
                                  @Field("mainReport") String mainReport);

    //生成注意力训练报告
    @FormUrlEncoded
    @POST("training/focus")
    Flowable<Result> uploadAttention(@Field("token") String token,
                                     @Field("device") String device,
                                     @Field("studentId") long studentId,
                                     @Field("studyIdx") int studyIdx,
                                     @Field("score") int score,
                                     @Field("times") String times,
                                     @Field("attentionTrend") String attentionTrend,
                                     @Field("meditationTrend") String meditationTrend,
                                     @Field("brainTrend") String brainTrend,
                                     @Field("raw") String raw);

    //生成放松训练报告
    @FormUrlEncoded
    @POST("training/relax")
    Flowable<Result> uploadMedition(@Field("token") String token,
                                    @Field("device") String device,
                                    @Field("studentId") long studentId,
                                    @Field("studyIdx") int studyIdx,
                                    @Field("score") int score,
                                    @Field("times") String times,
                                    @Field("attentionTrend") String attentionTrend,
                                    @Field("meditationTrend") String meditationTrend,
                                    @Field("brainTrend") String brainTrend,
                                    @Field("raw") String raw);

    //训练历史列表
    @FormUrlEncoded
    @POST("training/history")
    Flowable<Result<HistoryItemBean>> getTrainingHistory(@Field("token") String token,
                                                         @Field("device") String device,
                                                         @Field("studentId") long studentId,
                                                         @Field("page") int pageNum);

    //训练历史详情
    @FormUrlEncoded
    @POST("training/details")
    Flowable<TrainningDetailsBean> getTrainningDetails(@Field("token") String token,
                                                       @Field("device") String device,
                                                       @Field("trainingId") long trainingId);

    //支付相关
    @GET("order/getContent")
    Flowable<ContentPriceResult> getContent();

    @FormUrlEncoded
    @POST("weChat/order")
    Flowable<WeChatPrepayResult> weChatOrder(@Field("token") String token, @Field("device") String device,
                                             @Field("goodsId") String goodsId);

    @FormUrlEncoded
    @POST("activationCode/employ")
    Flowable<Result> activationCode(@Field("token") String token, @Field("device") String device,
                                    @Field("code") String code);

    /**
     * The order id goes as a text field; a null id is dropped from the form, leaving only token
     * and device.
     */
    @FormUrlEncoded
    @POST("weChat/inquireOrder")
    Flowable<Result> inquireOrder(@Field("token") String token, @Field("device") String device,
                                  @Field("orderId") String orderId);

    /**
     * Seven fields in a fixed order; Api.apply passes its arguments positionally in this same
     * order, so reordering parameters here needs the matching change there.
     */
    @FormUrlEncoded
    @POST("order/apply")
    Flowable<Result> apply(@Field("token") String token, @Field("device") String device,
                           @Field("orderId") String orderId, @Field("invoiceTitle") String invoiceTitle,
                           @Field("linkman") String linkman, @Field("phone") String phone,
                           @Field("address") String address);

    /**
     * Carries no token or device field; a null headPicUrl is dropped, leaving an empty form body.
     */
    @FormUrlEncoded
    @POST("api/user/updateHeadPic")
    Flowable<Result> updateHeadPic(@Field("headPicUrl") String headPicUrl);

}

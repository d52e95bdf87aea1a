/*
 * Turns a failed request into a short message for the user by testing the exception's type in a
 * fixed order, where the first match wins.
 */
package boby.com.common.retrofit;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a failure of a request stream into a message that can be shown to the user.
 */
public class ExceptionHelper {

    public static String handleException(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof HttpException) {
            // The HTTP status is shown in the message. A 404, for example, ends in "(404)".
            return "服务器异常(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof JSONException) {
            return "数据解析错误";
        }
        // Any other type, and a null argument (every instanceof test is false), falls through to
        // the generic message.
        return "未知错误";
    }
}

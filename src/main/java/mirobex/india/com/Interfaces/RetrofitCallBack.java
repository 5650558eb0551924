/*
 * Shared result contract of the app's API calls; bodies are typed Object, so receivers must cast
 * them to the expected model.
 */
package mirobex.india.com.Interfaces;

/**
 * Result of an API call: onSuccess with the HTTP code and the parsed body, onFailure with the
 * code and whatever body there is.
 */
public interface RetrofitCallBack {
    void onSuccess(int responseCode, Object responseObject);

    void onFailure(int responseCode, Object errorObject);
}

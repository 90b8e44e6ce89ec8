// Stand-in for xUtils 2 (not served by any registry): headers, query-string and body parameters of a request.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final String charset;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private HttpEntity bodyEntity;

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public void addQueryStringParameter(List<NameValuePair> nameValuePairs) {
        queryStringParams.addAll(nameValuePairs);
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(List<NameValuePair> nameValuePairs) {
        bodyParams.addAll(nameValuePairs);
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    // The url with the query-string parameters appended
    public String buildUrl(String url) {
        if (queryStringParams.isEmpty()) {
            return url;
        }
        String query = URLEncodedUtils.format(withoutNulls(queryStringParams), charset);
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    // The body: the entity given by setBodyEntity, else the body parameters form-encoded, else null
    public HttpEntity buildBodyEntity() throws UnsupportedEncodingException {
        if (bodyEntity != null) {
            return bodyEntity;
        }
        if (bodyParams.isEmpty()) {
            return null;
        }
        return new UrlEncodedFormEntity(withoutNulls(bodyParams), charset);
    }

    // A null value is sent as an empty one ("name=")
    private static List<NameValuePair> withoutNulls(List<NameValuePair> pairs) {
        List<NameValuePair> list = new ArrayList<NameValuePair>(pairs.size());
        for (NameValuePair pair : pairs) {
            list.add(pair.getValue() == null ? new BasicNameValuePair(pair.getName(), "") : pair);
        }
        return list;
    }
}

/*
 * Sends one HTTP POST to a web-service operation and returns the response body parsed as a JSON
 * object. The form parameters are form=json plus every entry of the supplied map, URL-encoded as
 * UTF-8. A 200 response is read fully as UTF-8 text; any other status throws IOException. The
 * request is aborted in a finally block whether reading succeeds or fails.
 */
package com.gartarex.client.hui.common;

import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  网络请求 返回为JSON对象
 */
public class JsonUtils {

	private static final String TAG = "JsonUtils";
	
	/**
	 * 单数据操作方法(ResultSet表现形式JSON对象)
	 */
	public static JSONObject getResult(String url,Map<String, Object> map,String methodName)throws JSONException,ClientProtocolException,IOException {
		// A new client is created on every call, so no connection or cookie state carries over
		// between requests.
		HttpClient client = new DefaultHttpClient();  
		StringBuffer cont = null; 
        HttpPost post=null;  
        List <NameValuePair> params = new ArrayList <NameValuePair>();
        // 参数
        params.add(new BasicNameValuePair("form", "json"));
        // A null or empty map still sends the single form=json parameter.
        if (map != null && !map.isEmpty()) {
			Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> entry = it.next();
				// 获取key
				Object key = entry.getKey();
				// 获取value
				Object val = entry.getValue();
				// Entries are added in the map's iteration order; a null key or value makes
				// toString throw NullPointerException.
				params.add(new BasicNameValuePair(key.toString(), val.toString()));
			}
	    }
        
        // No separator is inserted, so url must already end with "/".
        post=new HttpPost(url+methodName);
       
        post.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));  
        Log.d(TAG, "do the getRequest,url="+url+methodName);  
        try { 
        	// 初始化HttpResponse  
            HttpResponse httpResponse = client.execute(post);  
            
            // 如果返回200（成功）  
            if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {
                // Content length is -1 when the server does not declare one, so 10000 is used as
                // the buffer size; reading still loops until the stream ends, so longer bodies are
                // not truncated.
                int len=(int)httpResponse.getEntity().getContentLength();  
                if(len<0)len=10000;  //设置返回字符数组长度  
                cont=new StringBuffer(len);  
                InputStreamReader sr=new InputStreamReader(httpResponse.getEntity().getContent(),"UTF-8");  
                char[] buff=new char[len];  
                for(int k=0; true;){  
                    k=sr.read(buff,0,len-1);  
                    // A read count of 0 or less ends the loop.
                    if(k<=0) break;  
                    cont.append(buff,0,k);  
                }  
                sr.close();  
            } else {
                throw new IOException("HTTP " + httpResponse.getStatusLine().getStatusCode() + " from " + methodName);
            }
        }finally{
            // Abort releases the connection on both the success and the exception path.
            post.abort();  
        }
        // cont is set only on the 200 path, since every other path throws first; a body that is
        // not a JSON object throws JSONException.
        return new JSONObject(cont.toString());
	}
	
}

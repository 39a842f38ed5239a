/*
 * Sends HTTP POST and GET calls with Basic authentication and turns every outcome into a
 * ResponseService. Both methods open an HttpURLConnection and read the body from the input stream
 * on status 200 or from the error stream otherwise, then parse it as a JSONObject. A non-null
 * "err" member is loaded into an Err through fromJson, and any other reply is stored whole as
 * data. Network and parse failures become an Err with code 500 instead of an exception, so callers
 * check getErr() on the returned object rather than catching.
 */
package com.sms.api.service;

import org.json.JSONException;
import org.json.JSONObject;
import com.sms.api.model.Err;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Request {

    /**
     * Efetua o post para o serviço
     *
     * @param url Url para consumir o serviço
     * @param user Usuário de autenticação
     * @param password Senha de autenticação
     * @param request body da requisição
     * @return ResponseService
     */
    public ResponseService post(final String url, final String user, final String password, final String request) {

        // Created before the try so every catch branch can set an Err on the same object and
        // return it.
        ResponseService responseService = new ResponseService();

        // Declared outside the try so the finally block can disconnect it on every path.
        HttpURLConnection conn = null;

        try {

            URL urlObj = new URL(url);
            conn = (HttpURLConnection) urlObj.openConnection();

            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Both values are milliseconds, so the read timeout is 30 s and the connect timeout 60
            // s; exceeding either raises SocketTimeoutException.
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(60000);

            // Cria autenticação para requisição
            String userpass = user + ":" + password;
            // Encodes user:password in Base64 as HTTP Basic auth requires; getBytes uses the
            // platform default charset.
            String basicAuth = "Basic " + Base64.getEncoder().encodeToString(userpass.getBytes());
            // Request properties must be set before connect(); setRequestProperty throws
            // IllegalStateException after that.
            conn.setRequestProperty("Authorization", basicAuth);

            // Realiza chamada
            conn.connect();

            // Envia o corpo da requisição
            OutputStream os = conn.getOutputStream();
            // The body is written as UTF-8, and closing the writer flushes it, so the body is
            // complete before getResponseCode waits for the reply.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));
            writer.write(request);
            writer.close();
            os.close();

            int statusCode = conn.getResponseCode();

            InputStream inStream = null;

            // Every status except 200, including other 2xx codes, reads getErrorStream, which
            // returns null when the server reports no error or sends no body; that null leads to
            // the InputStream Err below.
            if (statusCode != 200) {
                inStream = conn.getErrorStream();
            } else {
                inStream = conn.getInputStream();
            }

            if (inStream != null) {
                BufferedReader bReader = new BufferedReader(new InputStreamReader(inStream, StandardCharsets.UTF_8));

                StringBuilder response = new StringBuilder();
                String line;

                // readLine drops line breaks, so a multi-line body is joined into one string
                // before parsing.
                while ((line = bReader.readLine()) != null) {
                    response.append(line);
                }

                bReader.close();

                // A body that isn't a JSON object, such as an HTML error page, throws
                // JSONException and is reported as an Err with code 500.
                JSONObject jsonResponse = new JSONObject(response.toString());

                // isNull lets a reply with an explicit "err": null count as success and be stored
                // as data.
                if (jsonResponse.has("err") && !jsonResponse.isNull("err")) {
                    responseService.setErr(new Err());
                    responseService.getErr().fromJson(jsonResponse.getJSONObject("err"));
                    return responseService;
                } else {
                    responseService.setData(jsonResponse);
                    return responseService;
                }

            } else {
                // Without a body there is no JSON to inspect, so an Err with code 500 is reported
                // whatever the real status was.
                responseService.setErr(new Err(500, "InputStream", "Null"));
                conn.disconnect();
                return responseService;
            }

        } catch (SocketTimeoutException e) {
            System.out.println("Request -> SocketTimeoutException -> " + e.toString());
            responseService.setErr(new Err(500, "SocketTimeoutException", e.toString()));
            return responseService;

        } catch (IOException e) {
            System.out.println("Request -> IOException -> " + e.toString());
            responseService.setErr(new Err(500, "IOException", e.toString()));
            return responseService;

        } catch (JSONException e) {
            System.out.println("Request -> JSONException -> " + e.toString());
            responseService.setErr(new Err(500, "JSONException", e.toString()));
            return responseService;

        } finally {
            // Runs after each return above, so the connection is released on every path.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Efetua o get para o serviço
     *
     * @param url Url para consumir o serviço
     * @param user Usuário de autenticação
     * @param password Senha de autenticação
     * @param request parâmetros anexados à url
     * @return ResponseService
     */
    public ResponseService get(final String url, final String user, final String password, final String request) {
        final ResponseService responseService = new ResponseService();
        HttpURLConnection conn = null;
        try {
            // request is added to url as is, with no separator or encoding, so it must already
            // carry its own leading ? and escaped parameters.
            final URL urlObj = new URL(url + request);
            conn = (HttpURLConnection) urlObj.openConnection();

            // No output is enabled, so no body is sent, though the Content-Type header is still
            // set.
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestMethod("GET");
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(60000);

            // Cria autenticação para requisição
            String userpass = user + ":" + password;
            String basicAuth = "Basic " + Base64.getEncoder().encodeToString(userpass.getBytes());
            conn.setRequestProperty("Authorization", basicAuth);

            // Realiza chamada
            conn.connect();

            int statusCode = conn.getResponseCode();

            InputStream in = null;

            // Same stream choice as post: any status other than 200 reads the error stream.
            if (statusCode != 200) {
                in = conn.getErrorStream();
            } else {
                in = conn.getInputStream();
            }

            if (in != null) {
                BufferedReader bReader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));

                StringBuilder response = new StringBuilder();
                String line;

                while ((line = bReader.readLine()) != null) {
                    response.append(line);
                }

                bReader.close();

                JSONObject jsonResponse = new JSONObject(response.toString());

                // Same err check as post; a reply without a non-null "err" is stored whole as
                // data.
                if (jsonResponse.has("err") && !jsonResponse.isNull("err")) {
                    responseService.setErr(new Err());
                    responseService.getErr().fromJson(jsonResponse.getJSONObject("err"));
                    return responseService;
                } else {
                    responseService.setData(jsonResponse);
                    return responseService;
                }

            } else {
                // Unlike post, this path logs the status code before setting the generic Err.
                System.out.println("Request -> InputStream null -> " + statusCode);
                responseService.setErr(new Err(500, "InputStream", "Null"));
                conn.disconnect();
                return responseService;
            }

        } catch (SocketTimeoutException e) {
            System.out.println("Request -> SocketTimeoutException -> " + e.toString());
            responseService.setErr(new Err(500, "SocketTimeoutException", e.toString()));
        } catch (IOException e) {
            System.out.println("Request -> IOException -> " + e.toString());
            responseService.setErr(new Err(500, "IOException", e.toString()));
        } catch (JSONException e) {
            System.out.println("Request -> JSONException -> " + e.toString());
            responseService.setErr(new Err(500, "JSONException", e.toString()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached after any catch block; the same object comes back with only its Err set.
        return responseService;
    }
}

/*
 * Stand-in for the app's API server (the http://host.example/ interface of ApiUrls), which can't be had here.
 * A JDK HttpServer on 127.0.0.1: students load from stubs/students.json; verify codes, suggestions and versions live
 * in memory; failures answer with ErrorCodeMessages' codes. Point ApiUrls.appHost at url() to use it.
 */
package com.pelnoren.stub;

import com.google.gson.Gson;
import com.pelnoren.lib.api.ErrorCodeMessages;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubApiServer {
    public static class Student {
        public String phone, password, studentId, schoolId, isForceComment, appVersionType;
        public List<Map<String, String>> bookings, banners;
        public Map<String, String> viewInfo;
        public final List<Map<String, String>> suggestions = new ArrayList<>();
    }

    private static class Data {
        List<Student> students;
        Map<String, Map<String, String>> versions;
    }

    public final Map<String, Student> students = new HashMap<>();
    public final Map<String, Map<String, String>> versions;
    public final Map<String, String> codes = new HashMap<>();
    public volatile boolean closed;

    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public StubApiServer() throws IOException {
        Data data = new Gson().fromJson(Files.readString(Paths.get("stubs/students.json")), Data.class);
        for (Student student : data.students) {
            students.put(student.phone, student);
        }
        versions = data.versions;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String action = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = null;
        if (action.equals("download")) {
            Map<String, String> version = versions.get(params.get("appType"));
            body = version == null ? null : ("package " + version.get("version")).getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, Object> answer = answer(action, params);
            body = answer == null ? null : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private synchronized Map<String, Object> answer(String action, Map<String, String> params) {
        Map<String, Object> answer = new HashMap<>();
        String studentId = params.get("studentId");
        Student student = students.get(params.containsKey("phone") ? params.get("phone") : params.get("loginName"));
        for (Student each : students.values()) {
            if (each.studentId.equals(studentId)) {
                student = each;
            }
        }
        String code = "0";
        if (closed) {
            code = "224";
        } else if (action.equals("versionAction!newest")) {
            Map<String, String> version = versions.get(params.get("appType"));
            if (version == null) {
                code = "221";
            } else {
                answer.putAll(version);
            }
        } else if (student == null) {
            code = studentId != null ? "209" : "101";
        } else {
            switch (action) {
                case "weSchoolAction!login":
                    String verifyCode = params.get("verifyCode");
                    if (verifyCode.isEmpty() ? !student.password.equals(params.get("password"))
                            : !verifyCode.equals(codes.get(student.phone))) {
                        code = verifyCode.isEmpty() ? "102" : "103";
                        break;
                    }
                    codes.remove(student.phone);
                    answer.put("studentId", student.studentId);
                    answer.put("schoolId", student.schoolId);
                    answer.put("isForceComment", student.isForceComment);
                    answer.put("appVersionInfo", Collections.singletonMap("appVersionType", student.appVersionType));
                    break;
                case "weSchoolAction!sendVerifyCode":
                    String newCode = String.format("%06d", random.nextInt(1000000));
                    codes.put(student.phone, newCode);
                    System.out.println("stub: verify code for " + student.phone + ": " + newCode);
                    break;
                case "weSchoolAction!modifyPassword":
                    if (!student.password.equals(params.get("oldPassword"))) {
                        code = "102";
                    } else {
                        student.password = params.get("newPassword");
                    }
                    break;
                case "weSchoolAction!suggest":
                    student.suggestions.add(Map.of("content", params.get("content"), "anonymous", params.get("anonymous")));
                    break;
                case "weSchoolAction!viewInfo":
                    answer.put("viewInfo", student.viewInfo);
                    break;
                case "weSchoolAction!banners":
                    answer.put("bannerList", student.banners);
                    break;
                case "weSchoolAction!waitCommentBookings":
                    answer.put("bookingCoachList", student.bookings);
                    break;
                default:
                    return null;
            }
        }
        answer.put("code", code);
        answer.put("message", ErrorCodeMessages.getErrorMessage(code));
        return answer;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}

// Stand-in helper for the Baidu search SDK (not an SDK class): the place list shipped as
// com/baidu/mapapi/search/places.txt, searched by city and keyword or by distance from a point.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Each search here filters the bundled places.txt resource in memory, whereas the Baidu SDK's POI
 * search and reverse geocoding query Baidu's online service.
 */
public final class Places {
    /** 每次检索最多返回的条数（SDK 默认每页 10 条） */
    public static final int PAGE = 10;
    /** 逆地理编码的周边范围，米 */
    public static final double RADIUS = 5000;

    private static List<PoiInfo> all;

    private static synchronized List<PoiInfo> all() {
        if (all == null) {
            all = new ArrayList<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("/com/baidu/mapapi/search/places.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    String[] f = line.split("\t");
                    if (line.startsWith("#") || f.length < 5) {
                        continue;
                    }
                    PoiInfo p = new PoiInfo();
                    p.city = f[0];
                    p.name = f[1];
                    p.address = f[2];
                    p.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                    all.add(p);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return all;
    }

    /** 该城市中名称含关键字的地点；关键字为空时没有结果 */
    public static List<PoiInfo> inCity(String city, String keyword) {
        return all().stream()
                .filter(p -> p.city.contains(city) && !keyword.isEmpty() && p.name.contains(keyword))
                .limit(PAGE).collect(Collectors.toCollection(ArrayList::new));   // 调用方会 clear()
    }

    /** RADIUS 范围内离 point 最近的地点，由近到远 */
    public static List<PoiInfo> near(LatLng point) {
        return all().stream()
                .filter(p -> metres(point, p.location) <= RADIUS)
                .sorted(Comparator.comparingDouble(p -> metres(point, p.location)))
                .limit(PAGE).collect(Collectors.toCollection(ArrayList::new));   // 调用方会 clear()
    }

    /** 两点间的球面距离，米 */
    public static double metres(LatLng a, LatLng b) {
        double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}

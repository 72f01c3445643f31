/*
 * The payload is a list of NamedItem subclasses, each carrying one place's id and name.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/getcity: the provinces (city_id 1) or the children of the given place.
 */
public class CityBean extends Reply<List<CityBean.InfoBean>> {

    public static class InfoBean extends NamedItem {}
}

/*
 * Models a weather response as public nested objects: current conditions with a condition code,
 * and location details. currentSpanish reads current.condition.code and maps known codes to
 * Spanish text through a chained conditional.
 */
package com.dravitro.futplayersapp.entity;

import com.dravitro.futplayersapp.legacy.Entity;

public class Weather extends Entity {
    /**
     * Both fields are public and start null; currentSpanish dereferences current without a check,
     * so it must be populated before that method runs.
     */
    public Current current;
    public Location location;

    /**
     * Current is a non-static inner class, so creating one in code needs an enclosing Weather
     * instance.
     */
    public class Current {
        public Condition condition;
        public Integer is_day;
        public String last_updated;
        /**
         * Unlike the other numeric fields, this is a primitive long, so a missing value reads as 0
         * rather than null.
         */
        public long last_updated_epoch;
        public Double temp_c;
        public Double temp_f;

        public class Condition {
            /**
             * code is a boxed Long that currentSpanish unboxes with longValue(), so a null code
             * throws NullPointerException there.
             */
            public Long code;
            public String icon;
            public String text;

            public Condition() {
            }
        }

        public Current() {
        }
    }

    /**
     * Location is also a non-static inner class, and every field is boxed or a String, so each
     * missing value stays null.
     */
    public class Location {
        public String country;
        public Double lat;
        public String localtime;
        public Long localtime_epoch;
        public Double lon;
        public String name;
        public String region;
        public String tz_id;

        public Location() {
        }
    }

    public Weather() {
    }

    /**
     * This compares the code against fixed values one after another and returns the first match,
     * or an empty string when none matches. For example, code 1003 returns "Parcialmente nublado",
     * and 1006 and 1009 both return "Nublado". Several codes share one label, such as 1030 and
     * 1135, which both give "Niebla". A null current, condition or code throws
     * NullPointerException before any comparison is made.
     */
    public String currentSpanish() {
        return this.current.condition.code.longValue() == 1000 ? "Claro" : this.current.condition.code.longValue() == 1003 ? "Parcialmente nublado" : this.current.condition.code.longValue() == 1006 ? "Nublado" : this.current.condition.code.longValue() == 1009 ? "Nublado" : this.current.condition.code.longValue() == 1030 ? "Niebla" : this.current.condition.code.longValue() == 1063 ? "Posible lluvia" : this.current.condition.code.longValue() == 1066 ? "Posible nevada" : this.current.condition.code.longValue() == 1069 ? "Aguanieve parcheada posible" : this.current.condition.code.longValue() == 1072 ? "Posible llovizna helada" : this.current.condition.code.longValue() == 1087 ? "Posibles brotes" : this.current.condition.code.longValue() == 1114 ? "La nieve que sopla" : this.current.condition.code.longValue() == 1117 ? "Tormenta de nieve" : this.current.condition.code.longValue() == 1135 ? "Niebla" : this.current.condition.code.longValue() == 1147 ? "Niebla helada" : this.current.condition.code.longValue() == 1150 ? "Llovizna ligera" : this.current.condition.code.longValue() == 1153 ? "Llovizna ligera" : this.current.condition.code.longValue() == 1168 ? "Llovizna helada" : this.current.condition.code.longValue() == 1171 ? "Fuerte llovizna helada" : this.current.condition.code.longValue() == 1180 ? "Llovizna ligera" : this.current.condition.code.longValue() == 1183 ? "Lluvia ligera" : this.current.condition.code.longValue() == 1186 ? "Lluvia moderada a veces" : this.current.condition.code.longValue() == 1189 ? "Lluvia moderada" : this.current.condition.code.longValue() == 1192 ? "Fuertes lluvias a veces" : this.current.condition.code.longValue() == 1195 ? "Lluvia Pesada" : this.current.condition.code.longValue() == 1198 ? "Ligera lluvia helada" : this.current.condition.code.longValue() == 1201 ? "Lluvia helada moderada o pesada" : this.current.condition.code.longValue() == 1204 ? "Aguanieve ligero" : this.current.condition.code.longValue() == 1207 ? "Aguanieve moderada o pesada" : this.current.condition.code.longValue() == 1210 ? "Nieve ligera parcheada" : this.current.condition.code.longValue() == 1213 ? "Nieve ligera" : this.current.condition.code.longValue() == 1216 ? "Nieve moderada" : this.current.condition.code.longValue() == 1219 ? "Nieve moderada" : this.current.condition.code.longValue() == 1222 ? "Nevadas fuertes" : this.current.condition.code.longValue() == 1225 ? "Fuertes nevadas" : this.current.condition.code.longValue() == 1237 ? "Gránulos de hielo" : this.current.condition.code.longValue() == 1240 ? "Ducha de lluvia ligera" : this.current.condition.code.longValue() == 1243 ? "Lluvia de lluvia moderada o pesada" : this.current.condition.code.longValue() == 1246 ? "Lluvia torrencial" : this.current.condition.code.longValue() == 1249 ? "Duchas de aguanieve ligeras" : this.current.condition.code.longValue() == 1252 ? "Duchas de aguanieve moderadas o pesadas" : this.current.condition.code.longValue() == 1255 ? "Duchas de nieve liviana" : this.current.condition.code.longValue() == 1258 ? "Lluvias moderadas o fuertes" : this.current.condition.code.longValue() == 1261 ? "Duchas ligeras de gránulos de hielo" : this.current.condition.code.longValue() == 1264 ? "Duchas moderadas o pesadas de gránulos de hielo." : this.current.condition.code.longValue() == 1273 ? "Lluvia ligera con truenos" : this.current.condition.code.longValue() == 1276 ? "Lluvia moderada o fuerte con trueno" : this.current.condition.code.longValue() == 1279 ? "Parches de nieve ligera con truenos" : this.current.condition.code.longValue() == 1282 ? "Nieve moderada o pesada con trueno" : "";
    }
}

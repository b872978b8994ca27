// Shared by the stand-ins (Places autocomplete, the server's catalogue): the small table of real
// cities in the class-path resource data/cities.json.
package stubs;

import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public final class CityTable {
    public static final class City {
        public long id;
        public String name;
        public String country;
        public String countryCode;
        public double lat;
        public double lng;
    }

    public static List<City> all() throws IOException {
        try (InputStream in = CityTable.class.getClassLoader().getResourceAsStream("data/cities.json")) {
            if (in == null) throw new FileNotFoundException("data/cities.json is not on the class path");
            return Arrays.asList(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), City[].class));
        }
    }
}

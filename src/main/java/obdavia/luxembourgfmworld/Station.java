package obdavia.luxembourgfmworld;

/**
 * One radio station as the directory server lists it, or as it is kept in the FAVOUR and LASTPLAY
 * tables (where both counts are "0").
 */
public class Station {
	/**
	 * Every field, including the counts, is held as text, so numeric ordering needs a parse first.
	 */
	public String id, name, url, speed, city, country, favouriteCount, listenCount;

	public Station(String id, String name, String url, String speed, String city, String country,
			String favouriteCount, String listenCount) {
		this.id = id;
		this.name = name;
		this.url = url;
		this.speed = speed;
		this.city = city;
		this.country = country;
		this.favouriteCount = favouriteCount;
		this.listenCount = listenCount;
	}
}

package obdavia.luxembourgfmworld;

public class PlaceEntry {
	
	// Holds a place name and its station count from server data
	
	public String name;
	/**
	 * Kept as text because the list shows it raw; an empty or single-space value hides the count.
	 */
	public String stationCount;
	
	public PlaceEntry(String name, String stationCount) {
		this.name = name;
		this.stationCount = stationCount;

	}

}

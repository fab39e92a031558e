/*
 * Serializable bean for one map marker: position, name, star rating, picture path and id, all set
 * by the constructor and read or replaced one at a time by the getters and setters.
 */
package bravatra.jhwaiter.mobile;

import java.io.Serializable;

public class MarkerInfoUtil implements Serializable {
	/**
	 * The field and its accessors are spelled latutide, so callers must use getLatutide and
	 * setLatutide.
	 */
	double latutide;
	double longitude;
	String name;
	/**
	 * Kept as a double, so a fractional rating such as 4.5 is stored as is.
	 */
	double numstar;//星级
	String driversPicPath;
	long id;

	public MarkerInfoUtil(double latutide, double longitude, String name, double numstar, String driversPicPath,long id){
		this.latutide = latutide;
		this.longitude = longitude;
		this.name = name;
		this.numstar = numstar;
		this.driversPicPath=driversPicPath;
		this.id =id;
	}
	public String getDriversPicPath() {
		return driversPicPath;
	}

	public void setDriversPicPath(String driversPicPath) {
		this.driversPicPath = driversPicPath;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getLatutide() {
		return latutide;
	}
	public void setLatutide(double latutide) {
		this.latutide = latutide;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getNumstar() {
		return numstar;
	}
	public void setNumstar(double numstar) {
		this.numstar = numstar;
	}


}

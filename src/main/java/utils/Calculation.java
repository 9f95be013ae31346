/*
 * Computes the great-circle distance in metres between two points given as longitude then latitude
 * in degrees, using the haversine formula with a 6378137 m radius.
 */
package utils;

public class Calculation {
	//计算坐标距离的方法
	public static double Distance(double long1,double lat1,double long2,double lat2)
	{
		    double EARTH_RADIUS = 6378137;
		    double radLat1=Math.PI*lat1/180;	    
		    double radLat2=Math.PI*lat2/180;
		    double xian1=radLat1-radLat2;
		    double xian2=(long1-long2)*Math.PI/180;
		    double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(xian1/2),2) +Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(xian2/2),2)));
		    s = s * EARTH_RADIUS;
		    return s;
	}
	
}

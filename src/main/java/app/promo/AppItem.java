/*
 * Holds one promoted app's title, link and icon URL; the constructor takes the URL first.
 */
package app.promo;

public class AppItem {

	public String title;
	public String link;
	public String imageUrl;

	public AppItem(String url, String title, String link) {
		this.title = title;
		this.link = link;
		this.imageUrl = url;
	}
}

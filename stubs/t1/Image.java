// Stand-in for the ad network SDK's image: its address and size.
package t1;

public class Image {
    private final String imageUrl;
    private final int width, height;

    public Image(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

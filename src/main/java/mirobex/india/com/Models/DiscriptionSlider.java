package mirobex.india.com.Models;

/**
 * One image of a product's picture slider; like a home slider entry, it holds only its image.
 */
public class DiscriptionSlider extends Slider {
}

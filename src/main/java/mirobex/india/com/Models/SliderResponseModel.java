package mirobex.india.com.Models;

/**
 * Reply of the sliderDetails call. The app reads nothing from it.
 */
public class SliderResponseModel {
}

/*
 * Two callbacks: one for a single tapped Services item, one passing a Services list for the More
 * tile.
 */
package mirobex.india.com.Interfaces;

import java.util.List;

import mirobex.india.com.Models.Services;

/**
 * Told which service was tapped, or that the "More" tile was tapped.
 */
public interface ServiceSelection {
    void didSelectService(Services service);

    void didSelecteMore(List<Services> services);
}

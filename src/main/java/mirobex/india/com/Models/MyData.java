/*
 * Holds four package-private static arrays, each with five fixed values.
 */
package mirobex.india.com.Models;

public class MyData
{
    static Integer amount[] = {100,200,300,400,500};
    static String notes[] = {"arsre","stertr","trewrt","rtet","dgyrty"};
    static Integer balance[] = {1000,2000,3000,4000,5000};
    static Integer date[] = {0,0,0,0,0};
}

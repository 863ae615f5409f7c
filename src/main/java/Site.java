/**
 * The site the world address is built on (client.site): its domain, to which ".com" is added
 * (IdHolder.buildWorldUrl). The tree shows no more of it: nothing makes a site or sets its domain.
 */
public class Site {

   String domain;
}

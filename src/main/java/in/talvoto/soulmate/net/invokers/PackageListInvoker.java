/*
 * Fetches the available packages with a GET to the get_packages endpoint and parses a non-empty
 * reply into a PackageListBean with PackageListParser, returning null on an empty reply. The
 * wsType switch sorts the request among package constants from AppConstants. Every branch, default
 * included, builds the identical request and parse, so the result depends only on urlParams and
 * the server's reply.
 */
package in.talvoto.soulmate.net.invokers;

import in.talvoto.soulmate.model.PackageListBean;
import in.talvoto.soulmate.net.WebConnector;
import in.talvoto.soulmate.net.parsers.PackageListParser;
import in.talvoto.soulmate.util.AppConstants;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Invoker class for PackageList WebService
 */
public class PackageListInvoker extends BaseInvoker
{
	public PackageListInvoker()
	{
		super();
	}
	
	public PackageListInvoker(HashMap<String, String> getData, JSONObject postData)
	{
		super(getData, postData);
	}
	
	/**
	 * method to invoke PackageList Web Service
	 * @param wsType request type; every type fetches the same package list
	 * @return PackageListBean
	 */
	public PackageListBean invokePackageListWS(int wsType)
	{
		PackageListBean finalResp = null;
		
		// Case labels must be compile-time constants, so the AppConstants values must stay final
		// and distinct for this switch to compile.
		switch(wsType)
		{
			case AppConstants.TYPE_PACKAGE_ALL:
				// connector and resp are declared in this first case and stay in scope for the
				// later cases, which only assign them; deleting this case or moving it below
				// another stops the later cases compiling.
				WebConnector connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_packages?"), "http", urlParams, null);
				String resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new PackageListBean();
					// parser is declared inside each if block, so every branch can declare its own
					// without a name clash.
					PackageListParser parser = new PackageListParser();
					finalResp = parser.parsePackageListResponse(resp);
				}
				break;
				
			case AppConstants.TYPE_PACKAGE_3_MONTHS:
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_packages?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new PackageListBean();
					PackageListParser parser = new PackageListParser();
					finalResp = parser.parsePackageListResponse(resp);
				}
				break;
				
			case AppConstants.TYPE_PACKAGE_6_MONTHS:
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_packages?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new PackageListBean();
					PackageListParser parser = new PackageListParser();
					finalResp = parser.parsePackageListResponse(resp);
				}
				break;
				
			case AppConstants.TYPE_PACKAGE_TILL_U_MARRY:
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_packages?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new PackageListBean();
					PackageListParser parser = new PackageListParser();
					finalResp = parser.parsePackageListResponse(resp);
				}
				break;
				
			default:
				// A wsType matching no constant still gets the full package list; for example, an
				// unknown value takes this branch and makes the same get_packages call.
				connector = new WebConnector(new StringBuilder("http://api.example/soulmateapp/App/get_packages?"), "http", urlParams, null);
				resp = connector.connectToGET_service();
				System.out.println(">>>>>>>>>>> response: " + resp);
				if (!resp.equals(""))
				{
					finalResp = new PackageListBean();
					PackageListParser parser = new PackageListParser();
					finalResp = parser.parsePackageListResponse(resp);
				}
				break;
		}
		return finalResp;
	}
}

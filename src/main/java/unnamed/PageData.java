package unnamed;

import java.util.ArrayList;

public class PageData {

	public PageData(){
	}
	
	public PageData(String p_name, ArrayList<String[]> p_setPages){
		name = p_name;
			
		setPages(p_setPages);
	}
	
	public void setName(String p_name) { name = p_name; }
	public String getName() { return name; }
	
	public void setType(String p_type){ type = p_type; }
	public String getType() { return type; }
	
	/**
	 * ページにひとつ値の配列を登録します。4つのColorStrの配列でないと追加されません。
	 * @param p_ary
	 */
	public void addPage(String[] p_ary){
		// Pages with any length other than four are dropped silently, with no error.
		if (p_ary.length == 4){
			pages.add(p_ary);
		}
	}

	/**
	 * ページに値の配列を登録します。4つのColorStrの配列でないと追加されません。
	 * @param p_ary
	 */
	public void insertPage(String[] p_ary, int p_atIndex){
		if (p_atIndex == -1){p_atIndex = 0;}
		if (p_ary.length == 4){
			// The page goes after p_atIndex, so index 0 inserts at position 1; -1 is first mapped
			// to 0, so it also inserts at 1. On an empty list the page becomes the first.
			pages.add(pages.isEmpty() ? 0 : p_atIndex + 1, p_ary);
		}
	}
	
	public void setPage(String[] p_ary, int p_atIndex){
		// -1 is treated as 0 here and in setPageValue and getPage; other out-of-range indexes
		// throw from ArrayList.
		if (p_atIndex == -1){p_atIndex = 0;}
	
		// Unlike addPage, the array length is not checked here.
		pages.set(p_atIndex, p_ary);
	}
	
	public void setPageValue(String p_hexStr, int p_atIndex, int p_atValue) {
	
		if (p_atIndex == -1){p_atIndex = 0;}
		
		// An out-of-range value index is ignored, but a bad page index still throws.
		if ((p_atValue >= 0) && (p_atValue < 4)){
			pages.get(p_atIndex)[p_atValue] = p_hexStr;		
		}
	}
	
	/**
	 * 配列からページを削除します。
	 * @param p_atIndex
	 */
	public void removePage(int p_atIndex){
		pages.remove(p_atIndex);
	}
	
	/**
	 * ページ情報を取得します。
	 * @return String[]
	 */
	public String[] getPage(int p_atIndex){
		if (p_atIndex == -1){ p_atIndex = 0;}
		return pages.get(p_atIndex);
	}

	
	public void setPages(ArrayList<String[]> p_pages){
		// Clearing first keeps the list object that getPages returns, and a null argument throws
		// after the clear.
		pages.clear();
		pages.addAll(p_pages);
	}
	
	
	/**
	 * The live list is returned, so changes made by callers affect this object.
	 */
	public ArrayList<String[]> getPages(){ return pages; }
	
	/**
	 * 現在保存されていいるページ（ColorStr) の数を返します。
	 * @return int
	 */
	public int getPageCount(){
		return pages.size();
	}
	
	/**
	 * 配列の要素数を返します。
	 * @return int
	 */
	public int getValueCount(){
		// This assumes every page holds four values, which addPage and insertPage enforce and
		// setPage does not.
		return pages.size() * 4;
	}

	private String name; // 表示用名称
	private String type = "gradient"; // ページタイプ
	
	private ArrayList<String[]> pages = new ArrayList<String[]>();
	
}

/*
 * Maps one product row of the LiteOrm table "alpaca" through its annotations, and the same class
 * is the element type of the JSON list and detail responses in SkuInfo and SkuDetailInfo. Every
 * column is a public field. The server's string id is kept apart from the ORM's own key, and
 * compareTo orders rows by category.
 */
package com.braneza.pojo;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("alpaca")
public class Alpaca implements Comparable<Alpaca>{

    @Column("isCheck")
    public boolean isCheck=true;

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public Integer _ID;

    @Column("id")
    public String id;
    @Column("position")
    public int position;
    @Column("name")
    public String name;

    @Column("spec")
    public String spec;

    @Column("origin")
    public String origin;


    @Column("discount_price")
    public String discount_price;


    @Column("unit_number")
    public String unit_number;

    @Column("measure_name")
    public String measure_name;

    @Column("unit_price")
    public String unit_price;

    @Column("sku_search")
    public boolean sku_search;

    @Column("content")
    public String content;

    @Column("tag")
    public String tag;

    @Column("is_del")
    public int is_del;

    @Column("buy_number")
    public int buy_number;

    @Column("category_id")
    public String category_id;

    @Column("parent_category_id")
    public String parent_category_id;


    @Column("phone")
    public String phone;

    @Column("remark")
    public String remark;

    @Column("unit_id")
    public String unit_id;

    @Column("unit_name")
    public String unit_name;

    @Column("time")
    public long time;

    @Column("user_remark")
    public String user_remark;

    @Column("pic_url")
    public String pic_url;

    @Column("is_favored")
    public String is_favored;


    @Override
    public int compareTo(Alpaca alpaca) {
        // Parses both category ids as decimal ints and subtracts, giving ascending category order:
        // "12" against "7" yields 5. A null or non-numeric id throws NumberFormatException.
        return (Integer.valueOf(category_id)- Integer.valueOf(alpaca.category_id));
    }

}
